/*
 * Fills a lazy column with one pop-up menu row for each MenuItem. Each row's click is sent to the
 * supplied callback, and a thin, faint divider is inserted above the third entry.
 */
package com.sy.module_layer_note.newui.page

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sy.module_layer_note.compose.common.color2D2D2D
import com.sy.module_layer_note.compose.folderfile.MenuItem
import com.sy.module_layer_note.compose.folderfile.PopMenuItem

internal class AddButtonMenuList(
    private val menuList: List<MenuItem>,
    private val popMenuItemClick: (MenuItem) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(
        lazyColumn: LazyListScope,
    ) {
        lazyColumn.itemsIndexed(menuList) { index, item ->
            if (index == 2) {
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = color2D2D2D.copy(alpha = 0.05f),
                )
            }
            // Each row receives the same click callback and is given its own MenuItem.
            PopMenuItem(
                menu = item,
                onItemClick = popMenuItemClick,
            )
        }
    }
}
