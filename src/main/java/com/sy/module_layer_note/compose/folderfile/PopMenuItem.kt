/*
 * Draws one row of a pop-up menu from a MenuItem's optional icon and its name, and hands that
 * MenuItem back to the caller on tap; a preview shows the CreateNote entry.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333

/**
 * Private preview entry for the design tool; it renders the CreateNote row with a click that does
 * nothing.
 */
@Preview
@Composable
private fun PopMenuItemPreview() {
    PopMenuItem(menu = MenuItem.CreateNote, onItemClick = {})
}

/**
 * Keeps no state: everything shown comes from menu, and the caller decides what each row does by
 * matching the MenuItem it receives.
 */
@Composable
fun PopMenuItem(menu: MenuItem, onItemClick: (MenuItem) -> Unit) {
    // The whole padded row is the click target, because the click modifier is applied before the
    // padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .click(true) {
                // Passes the menu back rather than using a per-item lambda, so one handler can
                // serve a whole list of rows.
                onItemClick(menu)
            }
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A resId of 0 means the item has no icon, so both the icon and its spacer are skipped and
        // the text starts at the left padding.
        if (menu.resId != 0) {
            // The empty content description marks the icon as decorative; the name Text carries
            // the meaning.
            Image(
                painter = painterResource(id = menu.resId),
                contentDescription = "",
                modifier = Modifier.size(24.dp)
            )

            Spacer(modifier = Modifier.width(14.dp))
        }
        Text(
            text = menu.name,
            color = color333333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
