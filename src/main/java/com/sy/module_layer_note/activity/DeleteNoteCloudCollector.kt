package com.sy.module_layer_note.activity

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes the record at the given position when created and removes that same record when the result
 * arrives, so earlier removals that shift the list do not matter.
 */
class DeleteNoteCloudCollector(
    private val noteCloudList: SnapshotStateList<NoteCloudRecord>,
    private val index: Int
): FlowCollector<Boolean> {
    private val record: NoteCloudRecord? = noteCloudList.getOrNull(index)

    override suspend fun emit(value: Boolean) {
        if(value){
            // Only a true result changes the list; false leaves the record visible.
            val position = noteCloudList.indexOfFirst { it === record }
            if (position >= 0) noteCloudList.removeAt(position)
        }
    }
}
