/*
 * Duplicates one note page: the page's layers are copied with fresh layer ids and inserted at the
 * page's own index in both the note's page list and the thumbnail catalog, so the two lists stay
 * index-aligned and the original shifts to i + 1.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.layer.ext.generateId

suspend fun copyOutlinePage(
    catalogList: SnapshotStateList<ThumbnailData>,
    thumbnailData: ThumbnailData,
    data: DialogData,
    onUpdateNote: () -> Unit
) {
    try {
        // If the thumbnail is not in the catalog, i is -1 and the page lookup throws, which lands
        // in the catch and shows the failure toast.
        val i = catalogList.indexOf(thumbnailData)
        val layerInfoList = (data.file as NoteInfo).pageList[i].map {
            it.copy(layerId = generateId())
        }.toMutableList()
        (data.file as NoteInfo).pageList.add(i, layerInfoList)
        onUpdateNote()
        // The copied thumbnail is unselected, so only the original keeps any
        // selection.
        catalogList.add(i, catalogList[i].copy(select = false))
    } catch (e: Throwable) {
        LogUtils.d("OutlineDialog: 复制失败" + e.message)
        ToastUtils.showShort("复制失败")
    }
}
