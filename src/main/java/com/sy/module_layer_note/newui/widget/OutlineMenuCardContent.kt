/*
 * Shows the outline pop-up menu as a white lazy column at least 170 dp wide, padded and with 26 dp
 * between rows. Building the rows is left to OutlineMenuLazyColumnContent. The selection state,
 * both menu lists, the click callback and the visibility flag are passed to it unchanged, and it
 * decides which list to show.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sy.module_layer_note.compose.outline.OutlineMenu

import kotlin.Pair

/**
 * Declared on ColumnScope, so it can only be called from inside a Column's content.
 */
@Composable
internal fun ColumnScope.OutlineMenuCardContent(
    outlineItemSelect: MutableState<Pair<Int, Int>>,
    popOutlineMenuList: List<OutlineMenu>,
    popOutlineMenuList2: List<OutlineMenu>,
    onOutlineMenuClick: (Pair<Int, Int>, OutlineMenu) -> Unit,
    showOutlinePopMenu: MutableState<Boolean>
) {
    // A new content object is built on each recomposition, so it always holds the current
    // parameters.
    LazyColumn(
        modifier = Modifier
            .widthIn(min = 170.dp)
            .background(Color.White),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 15.dp),//填充值
        verticalArrangement = Arrangement.spacedBy(26.dp),//item 之间的间距
        content = OutlineMenuLazyColumnContent(
            outlineItemSelect, popOutlineMenuList, popOutlineMenuList2,
            onOutlineMenuClick, showOutlinePopMenu
        ),
    )
}
