/*
 * Binds one menu item to menuClick, giving a no-argument handler that reports that item when
 * called.
 */
package com.sy.module_layer_note.newui

import com.sy.module_layer_note.newui.state.NoteEditorMenu

internal class TopBarPopMenuItemClick(
    private val menuClick: (NoteEditorMenu) -> Unit,
    private val menuItem: NoteEditorMenu
) : () -> Unit {
    override fun invoke() = menuClick(menuItem)
}
