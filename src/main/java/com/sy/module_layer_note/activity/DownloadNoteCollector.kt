/*
 * Opens the note editor through ARouter for a downloaded note, passing the cloud record, that
 * note's id and a false editing flag.
 */
package com.sy.module_layer_note.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import kotlinx.coroutines.flow.FlowCollector

class DownloadNoteCollector(private val noteCloudRecord: NoteCloudRecord):
    FlowCollector<NoteInfo> {
    override suspend fun emit(value: NoteInfo) {
        // Each emission navigates once, so several emissions would open the editor several times.
        ARouter.getInstance().build("/layerNote/route/ACTIVITY_LAYER_NOTE_EDIT") //openActivity
            .withParcelable("NOTE_CLOUD_INFO", noteCloudRecord)
            .withLong("NOTE_ID", value.noteId)//currentNoteId
            .withBoolean("NOTE_EDITING", false)
            .navigation()
    }
}
