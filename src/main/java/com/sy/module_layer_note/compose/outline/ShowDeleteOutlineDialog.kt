/*
 * Callable that opens the delete-outline dialog by setting its state to a new DialogData created
 * with true.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData

internal class ShowDeleteOutlineDialog(private val showDeleteOutlineDialog: MutableState<DialogData>) :
    () -> Unit {
    override fun invoke() {
        showDeleteOutlineDialog.value = DialogData(true)
    }
}
