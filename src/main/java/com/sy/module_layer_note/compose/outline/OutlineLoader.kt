/*
 * Loads a note's outlines once: the first outline list from noteDao is formatted through
 * outlineDataFlow and added in one batch through addOutlines.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.take

internal suspend fun loadOutlines(
    outlineList: SnapshotStateList<OutlineData>,
    noteDao: NoteDao,
    data: DialogData,
    selectAll: MutableState<Boolean>
) {
    // Skipped when the list already holds entries, so repeated calls add no duplicates.
    if (outlineList.isEmpty()) {
        noteDao.loadOutlines((data.file as NoteInfo).noteId)
            .take(1)
            .flatMapConcat {
                outlineDataFlow(it, selectAll)
            }
            .collectLatest { addOutlines(outlineList, it) }
    }
}
