/*
 * Captures one menu entry so that a no-argument click handler can forward it to menuClick.
 */
package com.sy.module_layer_note.newui

import com.sy.module_layer_note.newui.state.NoteEditorMenu

internal class MenuItemClickAction(private val menuClick: (NoteEditorMenu) -> Unit,private val menuItem: NoteEditorMenu) : () -> Unit {
    override fun invoke() {
        menuClick.invoke(menuItem)
    }
}
