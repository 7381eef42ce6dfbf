/*
 * Wraps a cloud-record delete as a no-argument callback. Invoking it launches a coroutine in the
 * given scope that builds a DeleteNoteCloudTask and runs it.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeleteNoteCloudLauncher(
    private val scope: CoroutineScope,
    private val itemData: NoteCloudRecord,
    private val loadingState: MutableState<DialogData>,
    private val noteCloudList: SnapshotStateList<NoteCloudRecord>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Returns at once, while the delete keeps running in the scope and stops if the scope is
        // cancelled.
        scope.launch {
            DeleteNoteCloudTask(itemData, loadingState, noteCloudList, index).run()
        }
    }
}
