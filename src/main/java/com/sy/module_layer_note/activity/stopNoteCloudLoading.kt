/*
 * Clears the loading state that startNoteCloudLoading set by replacing it with a
 * default-constructed DialogData.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<NoteCloudRecord>>.stopNoteCloudLoading(
    loadingState: MutableState<DialogData>,
    e: Throwable?
) {
    loadingState.value = DialogData()
}
