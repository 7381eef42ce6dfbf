/*
 * Adapts an item-aware span function to the index-only span callback that a lazy grid expects. At
 * each index it looks up the item and then delegates to the span function.
 */
package com.sy.module_layer_note.newui.page

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class NoteListItemSpan(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan {
        return span(scope, index, items[index])
    }
}
