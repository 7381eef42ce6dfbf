/*
 * Only the first note info received while the activity holds none is stored, then the view data is
 * initialized.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.db.dbsheet.NoteInfo

class NoteInfoCollector<T>(private val activity: NoteEditActivity) : kotlinx.coroutines.flow.FlowCollector<NoteInfo>{
    override suspend fun emit(value: NoteInfo) {
        if (activity.noteInfo == null) {
            activity.noteInfo = value
            activity.initViewData()
        }
    }
}
