/*
 * Builds the page-type tab strip: one pill per entry in pageScopeList, each comparing itself with
 * addPageTypeState to choose its colours and writing that state when tapped. Because each item
 * reads the shared state while composing, a tap recolours both the previously selected tab and the
 * new one on the next recomposition. The LazyListState and CoroutineScope passed in are used only
 * for the post-click scroll. That state must be the one attached to this LazyRow, or the animation
 * moves a different list.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.getColor333333
import com.sy.module_layer_note.compose.common.getColor3E60A2
import com.sy.module_layer_note.compose.common.getColorF4F4F4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * LazyRow content for the page-type tab strip. Each item renders a pill tab; clicking
 * updates `addPageTypeState` and scrolls the row to this tab. The scope is captured so the
 * click handler can launch a suspending `animateScrollToItem`.
 */
internal class AddPageItemsBuilder(
    private val pageScopeList: List<AddPageType>,
    private val addPageTypeState: MutableState<AddPageType>,
    private val scope: CoroutineScope,
    private val pageScopeListState: LazyListState,
) : (LazyListScope) -> Unit {
    /**
     * LazyRow calls this with its list scope, and it emits exactly pageScopeList.size items, so an
     * empty list yields an empty strip.
     */
    override fun invoke(lazyRow: LazyListScope) {
        // With key = null, items are identified by position, while selection is decided by value
        // equality below.
        lazyRow.items(
            count = pageScopeList.size,
            key = null,
            contentType = { idx ->
                pageScopeList[idx]
                null
            },
            itemContent = { idx ->
                val pageScope = pageScopeList[idx]
                val isSelected = addPageTypeState.value == pageScope
                Text(
                    text = pageScope.description,
                    modifier = Modifier
                        .widthIn(min = 72.dp)
                        .background(
                            color = if (isSelected) getColor3E60A2() else getColorF4F4F4(),
                            shape = CircleShape,
                        )
                        .click {
                            // Selection is stored as the value, not the index, and isSelected uses
                            // ==, so two equal entries in the list would both render as selected.
                            addPageTypeState.value = pageScope
                            // idx is the tapped item's position, so tapping the fourth tab
                            // animates the row to bring index 3 to its leading edge; the launch
                            // returns at once and the scroll runs in scope.
                            scope.launch { pageScopeListState.animateScrollToItem(idx) }
                        }
                        .padding(horizontal = 12.dp, vertical = 9.dp),
                    color = if (isSelected) Color.White else getColor333333(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            },
        )
    }
}
