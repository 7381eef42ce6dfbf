/*
 * Removes outlines from the Compose list and the database in one of two modes, chosen by what the
 * delete dialog state carries. If its file is not an OutlineData, every selected entry across
 * parents and children is removed and the survivors are regrouped through formatOutlineData.
 * Otherwise the dialog names one parent, and optionally one child in file1, to delete. Failures
 * are logged and toasted.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.NoteDao

fun deleteOutlines(
    outlineList: SnapshotStateList<OutlineData>,
    noteDao: NoteDao,
    showDeleteOutlineDialog: MutableState<DialogData>
) {
    try {
        val parentDuplicate = showDeleteOutlineDialog.value.file
        if (parentDuplicate !is OutlineData) {
            // 视图为大纲关系
            // 收集所有的大纲数据
            val all = mutableListOf<OutlineData>()
            // Flattens the tree; each parent is added after its own children.
            outlineList.forEach {
                val temp = it.child.toMutableList()
                temp.add(it)
                all.addAll(temp)
            }
            // 收集所有被勾选的大纲
            val allSelect = all.filter { it.select }
            // 删除被勾选的大纲后的列表
            all.removeAll(allSelect)
            // Rebuilds from the survivors; expandList keeps the expand flags of surviving
            // top-level entries in flattened order.
            outlineList.clear()
            outlineList.addAll(
                formatOutlineData( // 格式化大纲列表
                    it = all.map { it.outline },
                    selectAll = false,
                    expandList = all
                        .filter { it.outline.parentOutlineId == -1L }
                        .map { it.expand }
                )
            )

            // 删除数据库
            noteDao.deleteOutlines(allSelect.map { it.outline })
        } else {
            // 视图为表格
            val childDuplicate = showDeleteOutlineDialog.value.file1
            // If the parent is no longer in the list, the index is -1 and the following set or
            // removeAt throws into the catch.
            val parentIndex = outlineList.indexOf(parentDuplicate)

            // Holds the rows to delete from the database, built per case.
            val delete = if (childDuplicate is OutlineData) {
                // 删除子大纲
                val temp =
                    parentDuplicate.child.filterNot { it.outline.outlineId == childDuplicate.outline.outlineId }
                outlineList[parentIndex] = parentDuplicate.copy(
                    child = temp
                )

                // 删除数据库
                mutableListOf(childDuplicate)
            } else {
                // 删除parentDuplicate
                outlineList.removeAt(parentIndex)

                // 删除数据库
                val temp = parentDuplicate.child.toMutableList()
                // Deleting a parent also deletes all its children from the database.
                temp.add(parentDuplicate)
                temp
            }
            noteDao.deleteOutlines(delete.map { it.outline })
        }
    } catch (e: Throwable) {
        LogUtils.d("OutlineDialog: 删除失败${e.message}")
        ToastUtils.showShort("删除失败")
    }
}
