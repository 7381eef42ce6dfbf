/*
 * Click handler for one outline menu entry: it hides the outline pop-up menu, then reports the
 * currently selected pair together with this menu.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.MutableState

import com.sy.module_layer_note.compose.outline.OutlineMenu

class OutlineItemClick(
    private val showOutlinePopMenu: MutableState<Boolean>,
    private val onOutlineMenuClick: (Pair<Int, Int>, OutlineMenu) -> Unit,
    private val outlineItemSelect: MutableState<Pair<Int, Int>>,
    private val menu: OutlineMenu
) : () -> Unit{
    override fun invoke() {
        showOutlinePopMenu.value = false
        onOutlineMenuClick(outlineItemSelect.value,menu)
    }
}
