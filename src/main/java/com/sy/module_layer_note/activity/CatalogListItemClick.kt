/*
 * Binds one index and thumbnail to a click callback, giving the list a no-argument handler.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.entity.ThumbnailData

internal class CatalogListItemClick(
    private val onItemClick: (Int, ThumbnailData) -> Unit,
    private val index: Int,
    private val item: ThumbnailData
) : () -> Unit {
    override fun invoke() = onItemClick(index, item)
}
