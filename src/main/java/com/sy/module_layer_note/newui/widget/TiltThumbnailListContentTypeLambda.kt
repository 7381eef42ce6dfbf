package com.sy.module_layer_note.newui.widget

import com.sy.module_layer_note.entity.ThumbnailData

class TiltThumbnailListContentTypeLambda(
    private val items: List<ThumbnailData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Items have no content type; the lookup still checks the index
        items[index]
        return null
    }

}
