/*
 * Closes a bottom sheet and then clears the dialog state. The callback launches
 * outlineHideSheetCoroutine and attaches OutlineHideSheetCompletion to the job.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class OutlineHideSheetAction(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val show: MutableState<DialogData>,
) : () -> Unit {
    override fun invoke() {
        // The completion handler runs whether the hide finishes, fails or is cancelled, so show is
        // reset in every case.
        scope.launch {
            outlineHideSheetCoroutine(sheetState)
        }.invokeOnCompletion(OutlineHideSheetCompletion(show))
    }
}
