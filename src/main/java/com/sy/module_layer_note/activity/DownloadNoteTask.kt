/*
 * Downloads the record's url into the folder and opens the result. A loading dialog shows at
 * start, an empty flow shows an error toast, completion hides the dialog, and each note opens the
 * editor.
 */
package com.sy.module_layer_note.activity

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import com.sy.module_layer_note.func_extension.downloadNote
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart

class DownloadNoteTask(
    private val context: Context,
    private val noteCloudRecord: NoteCloudRecord,
    private val folderId: Long,
    private val loadingState: MutableState<DialogData>
) {
    suspend fun run() {
        // Without flowOn, downloadNote's work runs on the launching coroutine's dispatcher unless
        // that function switches dispatchers itself.
        context.downloadNote(noteCloudRecord.url, folderId)
            .onEmpty(DownloadNoteErrorToast())
            .onStart(DownloadNoteStart(loadingState))
            .onCompletion(DownloadNoteCompletion(loadingState))
            .collect(DownloadNoteCollector(noteCloudRecord))
    }
}
