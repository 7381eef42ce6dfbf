/*
 * Deletes one cloud record and shows the outcome in the UI. The delete flow passes through
 * DeleteNoteCloudFlatMap on the IO dispatcher, the loading dialog shows at start and clears at
 * completion, and a true result removes the record from the list.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import com.sy.module_layer_note.func_extension.deleteNoteCloudRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart

class DeleteNoteCloudTask (
    private val itemData: NoteCloudRecord,
    private val loadingState: MutableState<DialogData>,
    private val noteCloudList: SnapshotStateList<NoteCloudRecord>,
    private val index: Int) {
    suspend fun run() {
        // flowOn affects only the operators above it, so the dialog updates and the list removal
        // run in the caller's context.
        deleteNoteCloudRecord(itemData.id)
            .flatMapConcat(DeleteNoteCloudFlatMap(itemData))
            .flowOn(Dispatchers.IO)
            .onEmpty(DeleteNoteCloudEmpty())
            .onStart(DeleteNoteCloudStart(loadingState))
            .onCompletion(DeleteNoteCloudCompletion(loadingState))
            .collect(DeleteNoteCloudCollector(noteCloudList, index))
    }
}
