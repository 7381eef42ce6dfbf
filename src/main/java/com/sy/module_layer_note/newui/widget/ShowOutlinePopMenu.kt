/*
 * Click action that marks a top-level outline item as selected and opens the pop menu.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.MutableState

class ShowOutlinePopMenu(
    private val outlineItemSelect: MutableState<Pair<Int, Int>>,
    private val parentIndex: Int,
    private val showOutlinePopMenu: MutableState<Boolean>
) :
    () -> Unit {
    override fun invoke() {
        // The -1 marks the parent item itself, matching the key RecordPopMenuOffset uses.
        outlineItemSelect.value = parentIndex to -1
        showOutlinePopMenu.value = true
    }
}
