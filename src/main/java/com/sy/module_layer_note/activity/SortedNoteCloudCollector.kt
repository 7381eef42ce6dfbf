/*
 * Forwards each incoming data_list sorted by converted create_time, largest first.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.NoteCloudData
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import com.sy.module_layer_note.func_extension.strTimeToLong
import kotlinx.coroutines.flow.FlowCollector

class SortedNoteCloudCollector(
    private val collector: FlowCollector<List<NoteCloudRecord>>
) : FlowCollector<NoteCloudData?> {
    override suspend fun emit(value: NoteCloudData?) {
        // A null value or null data_list returns without emitting; converted times 5, 9, 7 go out
        // as 9, 7, 5.
        collector.emit(value?.data_list?.sortedByDescending { it.create_time.strTimeToLong() }
            ?: return)
    }
}
