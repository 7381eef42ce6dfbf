/*
 * When invoked, deletes whichever note page the view pager currently shows.
 */
package com.sy.module_layer_note.activity

class DeletePageAction(private val activity: NoteEditActivity) : () -> Unit {
    override fun invoke() {
        activity.deletePage(activity.binding.vpNotePageList.currentItem)
    }
}
