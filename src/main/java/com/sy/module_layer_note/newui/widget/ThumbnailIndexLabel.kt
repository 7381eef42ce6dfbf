package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.entity.ThumbnailData

class ThumbnailIndexLabel(
    private val catalogList: MutableState<List<ThumbnailData>>
) : (Int) -> Any {

    // Grid key: the thumbnail itself, or the index text for positions past the list
    override fun invoke(index: Int): Any {
        // Indexes past the list, such as the trailing add tile, get their index text as a key
        // instead of throwing.
        return catalogList.value.getOrElse(index) { index.toString() }
    }
}
