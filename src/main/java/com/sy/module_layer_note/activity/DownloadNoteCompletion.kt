/*
 * Hides the download loading dialog by setting a default DialogData when the download flow ends,
 * whether it succeeded, failed or was cancelled.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import kotlinx.coroutines.flow.FlowCollector

class DownloadNoteCompletion(private val loadingState: MutableState<DialogData>) :
    suspend (FlowCollector<NoteInfo>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<NoteInfo>, throwable: Throwable?) =
        setNoteCloudLoadingState( loadingState, DialogData())
}
