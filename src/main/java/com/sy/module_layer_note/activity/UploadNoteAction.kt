/*
 * A no-argument callback that calls the activity's uploadNote.
 */
package com.sy.module_layer_note.activity

class UploadNoteAction(
    private val activity: NoteEditActivity
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            uploadNote()
        }
    }
}
