/*
 * Binds one thumbnail to a more-menu callback and exposes it as a no-argument action.
 */
package com.sy.module_layer_note.compose.outline

import com.sy.module_layer_note.entity.ThumbnailData

internal class ThumbnailMoreClick(
    private val moreItemClick: (ThumbnailData) -> Unit,
    private val item: ThumbnailData
) : () -> Unit {
    override fun invoke() {
        moreItemClick.invoke(item)
    }
}
