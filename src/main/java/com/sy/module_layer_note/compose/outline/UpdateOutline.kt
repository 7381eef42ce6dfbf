/*
 * Applies an edited outline to the Compose list and the database, then resorts the list by page
 * number. When childOutline is given, only that child is replaced inside its parent. Otherwise the
 * parent entry is replaced and both it and all its children are written. Failures are logged and
 * toasted.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.db.NoteDao

fun updateOutline(
    outlineList: SnapshotStateList<OutlineData>,
    childOutline: OutlineData?,
    outline: OutlineData,
    noteDao: NoteDao,
) {
    try {
        // 修改列表中数据
        val findParentDuplicate = outlineList.find { it.outline.outlineId == outline.outline.outlineId }
        findParentDuplicate?.let { parentDuplicate ->
            val findIndex = outlineList.indexOf(parentDuplicate)
            if (childOutline != null) {
                // 修改子大纲
                val findChildDuplicate = outline.child.find { it.outline.outlineId == childOutline.outline.outlineId }
                // Looks in the passed outline's child list, not the stored one; a missing child
                // gives -1 and the assignment below throws into the catch.
                val findChildIndex = outline.child.indexOf(findChildDuplicate)
                val temp = outline.child.toMutableList()
                temp[findChildIndex] = childOutline
                outlineList[findIndex] = outline.copy(
                    child = temp
                )
                // 修改数据库中数据
                noteDao.updateOutline(childOutline.outline)
            } else {
                // 修改大纲
                outlineList[findIndex] = outline
                // 修改数据库中数据
                noteDao.updateOutline(outline.outline)
                noteDao.updateOutlines(outline.child.map { it.outline })
            }
        }
        // Resorts after every call, because the edit may have changed a page number.
        if (outlineList.size > 1)
            outlineList.sortWith(PageNumComparator())
    } catch (e: Throwable) {
        LogUtils.d("OutlineDialog:修改失败 ${e.message}")
        ToastUtils.showShort("修改失败")
    }
}
