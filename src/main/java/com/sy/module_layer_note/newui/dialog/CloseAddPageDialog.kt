package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData

/** Close-button click handler — dismisses the dialog by resetting `showAddPageDialog` to a default [DialogData]. */
private class CloseAddPageDialog(
    private val showAddPageDialog: MutableState<DialogData>,
) : () -> Unit {
    /**
     * Writing a fresh default DialogData is what hides the dialog; any other field in the old
     * value is dropped too.
     */
    override fun invoke() {
        showAddPageDialog.value = DialogData()
    }
}
