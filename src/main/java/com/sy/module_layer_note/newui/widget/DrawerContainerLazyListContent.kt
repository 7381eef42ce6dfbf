/*
 * Builds the outline drawer's lazy list: when invoked with a LazyListScope it reads the current
 * outline list once, creates one shared ItemsIndexedItemContent renderer over that list, and
 * registers one list item per outline. The selection, pop-menu visibility and pop-menu offset
 * states are not read here and are only forwarded to the renderer.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import com.sy.module_layer_note.compose.outline.OutlineData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

internal class DrawerContainerLazyListContent(
    private val outlineList: MutableState<List<OutlineData>>,
    private val viewState: NoteEditorViewState,
    private val onPageClick: (Int) -> Unit,
    private val outlineItemSelect: MutableState<Pair<Int, Int>>,
    private val showOutlinePopMenu: MutableState<Boolean>,
    private val popOutlineMenuOffsetList: SnapshotStateMap<String, Offset>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        val outlines = outlineList.value
        val itemContent = ItemsIndexedItemContent(
            outlines,
            viewState,
            onPageClick,
            outlineItemSelect,
            showOutlinePopMenu,
            outlineList,
            popOutlineMenuOffsetList
        )
        // A null key keeps the lazy list's default position-based keys; inside the lambda, this is
        // the LazyItemScope passed on to the renderer.
        lazyListScope.items(outlines.size,
            null,
            IndexedItemContentType(outlines)) { index ->
            itemContent(this, index)
        }
    }
}
