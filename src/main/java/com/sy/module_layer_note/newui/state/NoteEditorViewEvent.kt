/*
 * Sealed, so a screen can handle these events with an exhaustive when; ShowToast is the only kind.
 */
package com.sy.module_layer_note.newui.state

/**
 * One-shot events the editor's view model sends to the screen; a toast carries its message.
 */
sealed interface NoteEditorViewEvent {
    data class ShowToast(val message: String) : NoteEditorViewEvent
}
