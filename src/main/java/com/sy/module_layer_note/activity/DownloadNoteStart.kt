/*
 * Shows the loading dialog with a downloading message as soon as the download flow is collected,
 * before any upstream work begins.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import kotlinx.coroutines.flow.FlowCollector

class DownloadNoteStart(private val loadingState: MutableState<DialogData>) :
    suspend (FlowCollector<NoteInfo>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<NoteInfo>) =
        setNoteCloudLoadingState(loadingState, DialogData(true, "正在下载中.."))
}
