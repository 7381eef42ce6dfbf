/*
 * Removes one page from a note and keeps outline entries consistent. The page leaves the note's
 * page list and the thumbnail catalog at the same index. The outline pointing at that page is
 * deleted together with its children, and outlines on later pages are shifted down by one and
 * saved through the DAO. The note refresh then runs on the main thread.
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

suspend fun deleteOutlinePage(
    data: DialogData,
    catalogList: SnapshotStateList<ThumbnailData>,
    thumbnailData: ThumbnailData,
    outlineList: SnapshotStateList<OutlineData>,
    dao: NoteDao,
    onUpdateNote: () -> Unit
) {
    try {
        // A note must keep at least one page, so the last page is never removed.
        if ((data.file as NoteInfo).pageList.size == 1) {
            ToastUtils.showShort("至少保留一页")
            return
        }
        val i = catalogList.indexOf(thumbnailData)
        (data.file as NoteInfo).pageList.removeAt(i)
        catalogList.removeAt(i)
        val outlines2 = mutableListOf<Outline>()
        var deleteOutline = -1
        outlineList.forEachIndexed { index, outlineData ->
            if (i + 1 == outlineData.outline.pageNum) {
                deleteOutline = index
            } else if (outlineData.outline.pageNum > i + 1) {
                val tmpList = outlineData.child.toMutableList()
                tmpList.add(outlineData)
                tmpList.forEach {
                    // This decrements the Outline objects held in outlineList in place, so the
                    // on-screen entries change even before updateOutlines persists them.
                    it.outline.pageNum--
                }
                outlines2.addAll(tmpList.map { it.outline })
            }
        }
        if (deleteOutline >= 0) {
            val removed = outlineList.removeAt(deleteOutline)
            val tmpList = removed.child.toMutableList()
            tmpList.add(removed)
            dao.deleteOutlines(tmpList.map { it.outline })
        }
        dao.updateOutlines(outlines2)
        withContext(Dispatchers.Main) {
            onUpdateNote()
        }
    } catch (e: Throwable) {
        LogUtils.d("OutlineDialog: 删除失败" + e.message)
        ToastUtils.showShort("删除失败")
    }
}
