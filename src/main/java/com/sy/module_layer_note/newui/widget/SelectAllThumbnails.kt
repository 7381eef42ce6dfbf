/*
 * Marks every thumbnail's select flag as the opposite of selectAll, replacing the list so state
 * observers see the change.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.MutableState

import com.sy.module_layer_note.entity.ThumbnailData

internal fun selectAllThumbnails(
    selectAll: Boolean,
    catalogList: MutableState<List<ThumbnailData>>
) {
    catalogList.value = catalogList.value.map { thumbnailData ->
        thumbnailData.copy(select = !selectAll)
    }
}
