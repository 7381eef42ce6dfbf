/*
 * Wraps a NoteEditorMenu entry as a click action sent from the view.
 */
package com.sy.module_layer_note.newui.state

sealed interface NoteEditorViewAction {
    data class MenuClick(
        val menu: NoteEditorMenu
    ) : NoteEditorViewAction
}
