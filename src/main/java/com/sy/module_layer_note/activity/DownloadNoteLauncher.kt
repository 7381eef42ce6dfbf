/*
 * Wraps a note download as a no-argument callback. Invoking it launches a coroutine in the given
 * scope that runs a DownloadNoteTask for the record and folder.
 */
package com.sy.module_layer_note.activity

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DownloadNoteLauncher(
    private val scope: CoroutineScope,
    private val context: Context,
    private val noteCloudRecord: NoteCloudRecord,
    private val folderId: Long,
    private val loadingState: MutableState<DialogData>
) : () -> Unit {
    override fun invoke() {
        // Returns immediately, while the download continues inside the scope.
        scope.launch {
            DownloadNoteTask(context, noteCloudRecord, folderId, loadingState).run()
        }
    }
}
