/*
 * Resets the dialog state to a freshly built default DialogData and calls nothing else.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState

private class DismissDialogAction(
    private val show: MutableState<DialogData>
) : () -> Unit {

    override fun invoke() {
        show.value = DialogData()
    }
}
