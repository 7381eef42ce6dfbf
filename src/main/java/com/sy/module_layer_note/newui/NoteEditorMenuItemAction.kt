package com.sy.module_layer_note.newui

import com.sy.module_layer_note.newui.state.NoteEditorMenu

// Default menu click handler that does nothing.
object NoteEditorMenuItemAction : (NoteEditorMenu) -> Unit {
    /**
     * Ignores the menu item, so clicks have no effect unless another handler is given.
     */
    override fun invoke(it: NoteEditorMenu) { }
}
