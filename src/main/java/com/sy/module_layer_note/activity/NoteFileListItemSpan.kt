/*
 * Adapts a span function that also takes the item into the index-only form a lazy grid expects,
 * looking up each item by index.
 */
package com.sy.module_layer_note.activity

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class NoteFileListItemSpan(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // An index outside items throws, so items must hold every grid item.
        return span(scope, index, items[index])
    }

}
