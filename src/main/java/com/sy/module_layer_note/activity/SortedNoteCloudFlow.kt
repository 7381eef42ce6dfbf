/*
 * Turns raw cloud data into sorted record lists: each collect call collects the source through a
 * SortedNoteCloudCollector, which sorts and drops nulls.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.NoteCloudData
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SortedNoteCloudFlow(private val sourceFlow: Flow<NoteCloudData?>) :
    Flow<List<NoteCloudRecord>> {
    override suspend fun collect(collector: FlowCollector<List<NoteCloudRecord>>) {
        sourceFlow.collect(SortedNoteCloudCollector(collector))
    }
}
