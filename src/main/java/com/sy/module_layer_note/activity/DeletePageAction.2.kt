package com.sy.module_layer_note.activity

class DeletePageAction(
    private val activity: NoteEditActivity
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            // Deletes whichever page vpNotePageList shows when this is invoked.
            deletePage(binding.vpNotePageList.currentItem)
        }
    }
}
