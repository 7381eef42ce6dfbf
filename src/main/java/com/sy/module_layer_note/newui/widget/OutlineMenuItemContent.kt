/*
 * Draws one tappable menu row: the item's icon tinted color333333, then its name in 14 sp
 * medium-weight text. A tap first hides the pop-up by setting showOutlinePopMenu to false. It then
 * passes the outline selection pair at tap time, together with this item, to onOutlineMenuClick.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.outline.OutlineMenu

import kotlin.Pair

/** Composable for one row in the outline pop-up menu: icon and name. */
@Composable
internal fun OutlineMenuItemContent(
    items: List<OutlineMenu>,
    index: Int,
    onOutlineMenuClick: (Pair<Int, Int>, OutlineMenu) -> Unit,
    showOutlinePopMenu: MutableState<Boolean>,
    outlineItemSelect: MutableState<Pair<Int, Int>>
) {
    // index must lie in 0 until items.size, or this throws; the lazy column only passes indices in
    // that range.
    val item = items[index]

    Row(
        modifier = Modifier
            .click(onClick = remember(onOutlineMenuClick, item) {
                {
                    // The menu is closed before the callback runs, so the callback can open
                    // another pop-up without it being hidden afterwards.
                    showOutlinePopMenu.value = false
                    onOutlineMenuClick.invoke(outlineItemSelect.value, item)
                }
            }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The item name also serves as the icon's accessibility label.
        Image(
            painter = painterResource(id = item.resId), contentDescription = item.name,
            colorFilter = ColorFilter.tint(color333333)
        )
        Text(
            modifier = Modifier.padding(start = 14.dp),
            text = item.name,
            color = color333333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
