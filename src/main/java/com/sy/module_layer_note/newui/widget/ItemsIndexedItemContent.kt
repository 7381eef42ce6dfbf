/*
 * Renders one outline entry of the drawer list by index. It looks up the OutlineData, tints the
 * row when the entry belongs to the page being viewed, and passes the item, its index and the
 * shared selection, pop-menu and offset states to ExpandableContainerView. That view receives both
 * a DrawerOutlineItemContent container and an OutlineItemContent content built from the same data,
 * and uses the item's expand flag to switch between them. One instance is created per list pass
 * and invoked once for each row.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import com.sy.module_layer_note.compose.common.ExpandableContainerView
import com.sy.module_layer_note.compose.common.colorEBF2FF
import com.sy.module_layer_note.compose.outline.OutlineData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

class ItemsIndexedItemContent(
    private val items: List<OutlineData>,
    private val viewState: NoteEditorViewState,
    private val onPageClick: (Int) -> Unit,
    private val outlineItemSelect: MutableState<Pair<Int, Int>>,
    private val showOutlinePopMenu: MutableState<Boolean>,
    private val outlineList: MutableState<List<OutlineData>>,
    private val popOutlineMenuOffsetList: SnapshotStateMap<String, Offset>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from a lazy list whose count is the size of this same list, so it stays
        // in range.
        val item = items[index]
        // currentPage is compared with one added to it, so editor page 0 highlights the outline
        // whose pageNum is 1.
        ExpandableContainerView(
            // highlight the outline entry that belongs to the current page
            modifier = Modifier.background(if(viewState.currentPage+1==item.outline.pageNum){colorEBF2FF}else{Color.Transparent}),
            expanded = item.expand,
            container = { DrawerOutlineItemContent(
                onPageClick,
                item,
                viewState,
                outlineItemSelect,
                index,
                showOutlinePopMenu,
                outlineList,
                popOutlineMenuOffsetList
            ).run { Content() } },
            content = { OutlineItemContent(
                item,
                onPageClick,
                viewState,
                outlineItemSelect,
                index,
                showOutlinePopMenu,
                popOutlineMenuOffsetList
            ).run { Content() } },
        )
    }

}
