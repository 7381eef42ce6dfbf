package com.sy.module_layer_note.activity

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * Removes by position, so the index must still match the record when the result arrives; earlier
 * removals from the list shift it.
 */
class DeleteNoteCloudCollector(
    private val noteCloudList: SnapshotStateList<NoteCloudRecord>,
    private val index: Int
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if(value){
            // Only a true result changes the list; false leaves the record visible.
            noteCloudList.removeAt(index)
        }
    }
}
