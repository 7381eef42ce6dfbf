/*
 * Adapts an index-and-thumbnail key function to one taking only an index, looking the thumbnail up
 * in items.
 */
package com.sy.module_layer_note.compose.outline

import com.sy.module_layer_note.entity.ThumbnailData

class ThumbnailItemKey(
    private val key: (index: Int, itemData: ThumbnailData) -> Any,
    private val items: List<ThumbnailData>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
