/*
 * Moves the pager to the given page index without a scroll animation.
 */
package com.sy.module_layer_note.activity

class PageSelectAction(private val activity: NoteEditActivity) : (Int) -> Unit {
    override fun invoke(index: Int) {
        activity.binding.vpNotePageList.setCurrentItem(index, false)
    }
}
