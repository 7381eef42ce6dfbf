/*
 * Sets the loading state to a DialogData built from true and a loading message;
 * stopNoteCloudLoading resets it.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.func_extension.NoteCloudData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NoteCloudData>.startNoteCloudLoading(
    loadingState: MutableState<DialogData>
) {
    loadingState.value = DialogData(true, "加载中...")
}
