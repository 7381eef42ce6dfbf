/*
 * Restores a note: noteInfo is replaced first, then initViewData runs on the activity.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.db.dbsheet.NoteInfo

class RestoreNoteInfoHandler(
    private val activity: NoteEditActivity
) {
    fun handle(info: NoteInfo) {
        with(activity) {
            noteInfo = info
            initViewData()
        }
    }
}
