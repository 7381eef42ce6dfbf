/*
 * Turns an index-to-key function into a per-index key lookup that passes it the item at that
 * index; an out-of-range index throws.
 */
package com.sy.module_layer_note.newui.widget

import com.sy.module_layer_note.entity.ThumbnailData

class TiltThumbnailListItemKeyLambda(
    private val key: ((index: Int, item: ThumbnailData) -> Any),
    private val items: List<ThumbnailData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }

}
