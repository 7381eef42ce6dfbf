/*
 * Appends records to the end of the snapshot list, keeping their given order.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.func_extension.NoteCloudRecord

internal fun SnapshotStateList<NoteCloudRecord>.addNoteCloudRecords(list: List<NoteCloudRecord>) {
    addAll(list)
}
