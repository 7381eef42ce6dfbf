/*
 * Opens the create-outline dialog when called, by setting the shared dialog state to a shown
 * DialogData.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData

internal class CreateOutlineDialogOpener(
    private val showCreateOutlineDialog: MutableState<DialogData>
) : () -> Unit {
    override fun invoke() {
        showCreateOutlineDialog.value = DialogData(true)
    }
}
