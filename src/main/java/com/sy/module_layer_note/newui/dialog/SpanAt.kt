/*
 * Adapts a per-material grid span function to the index-based span callback shape by looking up
 * the item in a fixed list.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.sy.module_layer_note.func_extension.MaterialItem

class SpanAt(
    private val span: (LazyGridItemSpanScope, MaterialItem) -> GridItemSpan,
    private val items: List<MaterialItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The scope passes through unchanged, and an out-of-range index throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(
        scope, items[index]
    )
}
