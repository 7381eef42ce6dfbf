/*
 * Runs a note's cloud upload as a flow, with start and completion actions around it and each
 * non-null state passed to a collector.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import com.sy.module_layer_note.func_extension.upload
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 上传笔记到云端 from the editor's data-upload menu: the loading dialog while [note] is zipped and
 * uploaded, updating this record when there is one, then the result as UploadStateCollector tells.
 */
suspend fun NoteCloudRecord?.upload(activity: NoteEditActivity, note: NoteInfo) {
    // onStart runs before the first emission and onCompletion after the flow ends, even on error
    // or cancellation; null states are dropped before collecting.
    note.upload(activity, this)
        .onStart { UploadStartAction(activity).run() }
        .onCompletion { UploadCompleteAction(activity).run() }
        .filterNotNull()
        .collect(UploadStateCollector(activity))
}
