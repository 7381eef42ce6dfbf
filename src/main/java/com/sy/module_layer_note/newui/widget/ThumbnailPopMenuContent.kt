/*
 * Draws the thumbnail pop-up menu as a scrolling white column with one row per menu entry, each
 * showing that entry's icon and name. Clicking an enabled row closes the menu by clearing the
 * shared visibility flag, then passes the view state's current page and the chosen entry to the
 * callback. Whether an entry is enabled depends on the page count read from the view state during
 * composition.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.outline.OutlineMenu
import com.sy.module_layer_note.newui.state.NoteEditorViewState

class ThumbnailPopMenuContent(
    private val popThumbnailMenuList: List<OutlineMenu>,
    private val viewState: NoteEditorViewState,
    private val showThumbnailPopMenu: MutableState<Boolean>,
    private val onThumbnailMenuClick: (Int, OutlineMenu) -> Unit,
) {
    /**
     * Called with the caller's column scope, which the body does not use; it only emits the
     * LazyColumn.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The minimum size keeps the pop-up at least 158 by 258 dp even with few entries, and rows
        // sit 26 dp apart.
        LazyColumn(modifier = Modifier
            .sizeIn(minWidth = 158.dp, minHeight = 258.dp)
            .background(Color.White),
            contentPadding = PaddingValues(
                horizontal = 20.dp,
                vertical = 15.dp
            ),
            verticalArrangement = Arrangement.spacedBy(26.dp)) {
            items(
                items = popThumbnailMenuList,
            ) {
                // Delete page is disabled when only one page is left
                val isEnable = !(it == OutlineMenu.DeletePage && viewState.allPageCount <= 1)
                // Disabled rows use the same gray at half alpha for both the icon tint and the
                // text, for example Delete page when one page remains.
                val tint = if (isEnable) color333333 else color333333.copy(alpha = 0.5f)
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier.click(enabled = isEnable){
                        // Clearing the flag first means the menu is already hidden before the
                        // callback runs.
                        showThumbnailPopMenu.value = false
                        // The page index is read from the view state when the row is clicked, not
                        // taken from the row itself.
                        onThumbnailMenuClick(viewState.currentPage,it)
                    }
                ) {
                    Image(
                        painter = painterResource(id = it.resId),
                        contentDescription = it.name,
                        colorFilter = ColorFilter.tint(tint),
                        modifier = Modifier
                    )
                    Text(
                        text = it.name,
                        modifier = Modifier.padding(start = 14.dp),
                        color = tint,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
