/*
 * Completion callback for a sheet-hide job. It ignores cause and resets show to a default
 * DialogData, even when the job failed or was cancelled.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData

internal class OutlineHideSheetCompletion(
    private val show: MutableState<DialogData>,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        show.value = DialogData()
    }
}
