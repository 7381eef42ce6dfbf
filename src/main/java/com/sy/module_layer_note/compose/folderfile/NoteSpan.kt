/*
 * Adapts a per-note span function to the index-based span signature of a lazy grid, passing the
 * scope through and reading the note at items[index].
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.sy.module_layer_note.db.dbsheet.NoteInfo

class NoteSpan(
    private val span: (LazyGridItemSpanScope, NoteInfo) -> GridItemSpan,
    private val items: List<NoteInfo>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ) = span(scope, items[index])
}
