/*
 * Uses the position as the key, so keys move with pages when pages are inserted or removed.
 */
package com.sy.module_layer_note.newui.widget

import com.sy.module_layer_note.entity.ThumbnailData

object TiltThumbnailListKey : (Int, ThumbnailData) -> Any {
    override fun invoke(index: Int, item: ThumbnailData): Any {
        return index
    }

}
