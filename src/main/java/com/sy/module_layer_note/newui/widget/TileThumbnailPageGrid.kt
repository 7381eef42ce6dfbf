/*
 * Fills a lazy grid with thumbnail cells. Each cell is drawn by a new ThumbnailGridItem that is
 * given the shared catalog state, selection flag, view state and callbacks, and is then invoked
 * with the cell scope and its index.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.outline.OutlineMenu
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

class TileThumbnailPageGrid(
    private val catalogList: MutableState<List<ThumbnailData>>,
    private val onMenuClick: (OutlineMenu) -> Unit,
    private val viewState: NoteEditorViewState,
    private val pickCatalog: MutableState<Boolean>,
    private val onPageClick: (Int) -> Unit
) : (LazyGridScope) -> Unit {
    /**
     * Reads catalogList.value, so a new list causes the grid content to rebuild; with an empty
     * list the grid still has one cell at index 0. A null key makes Compose key cells by position.
     */
    override fun invoke(scope: LazyGridScope) {
        // One cell per catalog entry plus one extra trailing cell
        scope.items(catalogList.value.size + 1, key = null) { index ->
            ThumbnailGridItem(
                catalogList,
                onMenuClick,
                viewState,
                pickCatalog,
                onPageClick
            )(this, index)
        }
    }
}
