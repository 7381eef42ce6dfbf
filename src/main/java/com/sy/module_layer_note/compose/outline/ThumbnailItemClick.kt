/*
 * Binds a fixed index and thumbnail to an item-click callback so it can serve as a no-argument
 * action.
 */
package com.sy.module_layer_note.compose.outline

import com.sy.module_layer_note.entity.ThumbnailData

internal class ThumbnailItemClick(
    private val itemClick: (Int, ThumbnailData) -> Unit,
    private val index: Int,
    private val item: ThumbnailData
) : () -> Unit {
    override fun invoke() {
        itemClick.invoke(index, item)
    }
}
