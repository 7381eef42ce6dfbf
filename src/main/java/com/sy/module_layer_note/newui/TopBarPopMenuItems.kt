/*
 * Renders the top bar's overflow menu as rows of a lazy list. An instance is passed wherever a
 * LazyListScope builder is expected, adds one row per NoteEditorMenu entry, and sends each tap
 * back through the supplied callback with that entry.
 */
package com.sy.module_layer_note.newui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import com.sy.module_layer_note.compose.common.color2D2D2D
import com.sy.module_layer_note.newui.state.NoteEditorMenu

/**
 * Implements the function type itself, so the object can be handed directly to lazy list content;
 * the entry list and callback are fixed at construction.
 */
internal class TopBarPopMenuItems(
    private val topBarMorePopupMenuList: List<NoteEditorMenu>,
    private val menuClick: (NoteEditorMenu) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // With key set to null, rows are identified by position, so reordering the list moves row
        // state along with the index; content types come from an object built over the whole list.
        lazyColumn.items(
            count = topBarMorePopupMenuList.size,
            key = null,
            contentType = TopBarPopMenuItemsIndexedContentType(topBarMorePopupMenuList),
            itemContent = { index ->
                val nm = topBarMorePopupMenuList[index]
                Column(
                    modifier = Modifier.width(IntrinsicSize.Max),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // separator before every second item
                    if (index > 0 && index % 2 == 0) {
                        // With five entries, dividers sit above indices 2 and 4, so rows group as
                        // 0–1, 2–3 and 4.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp),
                            color = color2D2D2D,
                        )
                    }
                    // Keyed on both callback and entry, the same click object is reused across
                    // recompositions until either of them changes.
                    TextButton(
                        onClick = remember(menuClick, nm) { TopBarPopMenuItemClick(menuClick, nm) },
                        shape = RectangleShape,
                        contentPadding = PaddingValues(
                            horizontal = 20.dp,
                            vertical = 12.dp
                        )
                    ) {
                        // The row content is built for this entry and then invoked on the button's
                        // RowScope.
                        TopBarPopMenuItemContent(nm)(this as RowScope)
                    }
                }
            }
        )
    }
}
