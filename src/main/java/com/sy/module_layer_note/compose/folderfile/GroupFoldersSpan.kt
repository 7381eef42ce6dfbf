/*
 * Adapts a per-folder span function to the index-based span form of a lazy grid by reading
 * items[index], so the index must lie inside items.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.sy.module_layer_note.db.dbsheet.Folder

class GroupFoldersSpan(
    private val span: (LazyGridItemSpanScope, Folder) -> GridItemSpan,
    private val items: List<Folder>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) =
        span(scope, items[index])
}
