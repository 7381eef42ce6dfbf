/*
 * Lets an item-based span lambda serve a lazy grid's index-based span callback. It resolves the
 * history color at the index and forwards it together with the span scope.
 */
package com.sy.module_layer_note.newui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.sy.module_layer_note.db.dbsheet.HistoryColor

class HistoryColorSpan(
    private val span: (LazyGridItemSpanScope, Any) -> GridItemSpan,
    private val items: List<HistoryColor>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ) = span.invoke(scope, items[index])
}
