/*
 * Adapts a menu callback into a no-argument action that always reports the DeletePage menu entry.
 */
package com.sy.module_layer_note.newui.widget

import com.sy.module_layer_note.compose.outline.OutlineMenu

class TileThumbnailPageDeletePage(
    private val onMenuClick: (OutlineMenu) -> Unit
) : () -> Unit {
    override fun invoke() {
        onMenuClick(OutlineMenu.DeletePage)
    }
}
