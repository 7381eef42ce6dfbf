/*
 * Removes the selected pages from the note together with their thumbnails and outline entries, and
 * renumbers outline entries that point past each removed page. Pages are processed one at a time,
 * and each thumbnail's index is looked up again after earlier removals have shifted the list.
 * Outline page numbers are 1-based, which is why the code compares against index + 1. The note is
 * refreshed on the main dispatcher once all removals finish, and any failure is logged and shown
 * as a toast.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.entity.ThumbnailData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteSelectedPages(
    catalogList: SnapshotStateList<ThumbnailData>,
    data: DialogData,
    outlineList: SnapshotStateList<OutlineData>,
    dao: NoteDao,
    onUpdateNote: () -> Unit
) {
    runCatching {
        val selectList = catalogList.filter { it.select }//选中的页码
        // Deleting every page is refused so that at least one page remains; this return exits the
        // whole function and skips onUpdateNote.
        if (selectList.size == (data.file as NoteInfo).pageList.size) {
            //最少保留一页
            ToastUtils.showShort("至少保留一页")
            return
        }
        selectList.forEach {
            val index = catalogList.indexOf(it)//选中的页码index
            (data.file as NoteInfo).pageList.removeAt(index)//更新layer文件列表
            catalogList.removeAt(index)//更新缩略图列表

            //更新大纲列表
            val newOutlineList = mutableListOf<Outline>()
            val removeList = mutableListOf<OutlineData>()
            val removeChildList = mutableListOf<Outline>()
            // For example, removing index 2 (page 3) drops the entries that point at page 3, while
            // an entry on page 5 becomes page 4 and is queued for saving.
            outlineList.forEach { outlineData ->
                if (index + 1 == outlineData.outline.pageNum) {
                    removeList.add(outlineData)
                } else {
                    //因为删除了一页，所以大于此页的所有大纲的页码都要-1
                    if (outlineData.outline.pageNum > index + 1) {
                        outlineData.outline.pageNum -= 1
                        newOutlineList.add(outlineData.outline)
                    }
                    outlineData.child.forEach { outlineData1 ->
                        if (index + 1 == outlineData1.outline.pageNum) {
                            removeChildList.add(outlineData1.outline)
                        } else if (outlineData1.outline.pageNum > index + 1) {
                            outlineData1.outline.pageNum -= 1
                            newOutlineList.add(outlineData1.outline)
                        }
                    }
                }
            }
            if (removeChildList.isNotEmpty()) {
                dao.deleteOutlines(removeChildList)
            }
            // A top-level entry on the removed page is deleted from the database together with all
            // of its children, whatever pages those children point at.
            removeList.forEach { outlineData ->
                outlineList.remove(outlineData)
                val list = outlineData.child.toMutableList()
                list.add(outlineData)
                dao.deleteOutlines(list.map { it.outline })
            }
            dao.updateOutlines(newOutlineList)
        }
        withContext(Dispatchers.Main) {
            //更新笔记
            onUpdateNote()
        }
    }.onFailure {
        LogUtils.d("OutlineDialog: 删除失败" + it.message)
        ToastUtils.showShort("删除失败")
    }
}
