/*
 * Resets the loading dialog to a default DialogData once the delete flow ends.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import kotlinx.coroutines.flow.FlowCollector

class DeleteNoteCloudCompletion(private val loadingState: MutableState<DialogData>) :
    suspend (FlowCollector<Boolean>, Throwable?) -> Unit {
    /**
     * Runs on success, failure or cancellation alike, and ignores the throwable.
     */
    override suspend fun invoke(collector: FlowCollector<Boolean>, throwable: Throwable?) =
        setNoteCloudLoadingState(loadingState, DialogData())
}
