/*
 * Adapts a per-item span function to the index-only form a lazy grid expects, looking the item up
 * in a captured list.
 */
package com.sy.module_layer_note.activity

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.sy.module_layer_note.entity.ThumbnailData

private class ItemsIndexedSpanAt(
    private val span: (LazyGridItemSpanScope, Int, ThumbnailData) -> GridItemSpan,
    private val items: List<ThumbnailData>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The captured list must match the grid's current item count.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = span(scope, index, items[index])
}
