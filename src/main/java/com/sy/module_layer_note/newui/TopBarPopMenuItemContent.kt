/*
 * Fills a row with one pop menu entry: a 24 dp icon from selectResId, a 14 dp gap, then the item's
 * name in white, medium-weight, 14 sp text.
 */
package com.sy.module_layer_note.newui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.newui.state.NoteEditorMenu

internal class TopBarPopMenuItemContent(private val menuItem: NoteEditorMenu) :
    @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) = with(rowScope) {
        Image(
            modifier = Modifier.size(24.dp),
            painter = painterResource(menuItem.selectResId),
            contentDescription = menuItem.name
        )
        Spacer(Modifier.width(14.dp))

        Text(
            text = menuItem.name,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
