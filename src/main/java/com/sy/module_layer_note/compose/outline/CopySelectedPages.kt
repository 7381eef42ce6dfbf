/*
 * Duplicates the note pages whose thumbnails are selected and appends the copies to the end of the
 * note. Each copied page rebuilds its layers with new ids from generateId. After the note is
 * refreshed, matching unselected thumbnails are appended so that both lists stay index-aligned.
 * Any exception is logged and shown as a short toast.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.layer.ext.generateId

internal suspend fun copySelectedPages(
    catalogList: SnapshotStateList<ThumbnailData>,
    data: DialogData,
    onUpdateNote: () -> Unit
) {
    runCatching {
        val selectList = catalogList.filter { it.select }

        val pageList = (data.file as NoteInfo).pageList
        // A thumbnail's position in catalogList is used as its page index, so both lists must line
        // up; for example, selected thumbnails 1 and 3 copy pages 1 and 3, in that order.
        val copySelectedPageList = selectList.map {
            (data.file as NoteInfo).pageList[catalogList.indexOf(it)].map { layer ->
                layer.copy(layerId = generateId())
            }.toMutableList()
        }
        //更新layer文件列表
        pageList.addAll(copySelectedPageList.toMutableList())
        //更新笔记
        onUpdateNote()
        //更新缩略图列表
        catalogList.addAll(selectList.map {
            // Copies go to the end unselected, which keeps thumbnails aligned with
            // the pages appended above.
            it.copy(select = false)
        })
    }.onFailure {
        LogUtils.d("OutlineDialog: 复制失败" + it.message)
        ToastUtils.showShort("复制失败")
    }
}
