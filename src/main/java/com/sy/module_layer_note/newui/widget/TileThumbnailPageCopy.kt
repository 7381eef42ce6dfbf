/*
 * Adapts a menu callback into a no-argument action that always reports the Copy menu entry.
 */
package com.sy.module_layer_note.newui.widget

import com.sy.module_layer_note.compose.outline.OutlineMenu

class TileThumbnailPageCopy(
    private val onMenuClick: (OutlineMenu) -> Unit
) : () -> Unit {
    override fun invoke() {
        onMenuClick(OutlineMenu.Copy)
    }
}
