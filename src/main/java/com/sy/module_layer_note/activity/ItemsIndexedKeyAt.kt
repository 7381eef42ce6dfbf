/*
 * Adapts an item-based key function to an index-only lookup over a fixed list.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.entity.ThumbnailData

private class ItemsIndexedKeyAt(
    private val key: (Int, ThumbnailData) -> Any,
    private val items: List<ThumbnailData>
) : (Int) -> Any {
    /**
     * Index must be valid for items.
     */
    override fun invoke(index: Int) = key(index, items[index])
}
