/*
 * Confirms a move by handing the file and the folder that is current at click time to the
 * callback.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.db.dbsheet.Folder

private class ConfirmMoveAction(
    private val onConfirmClick: (Any, Folder) -> Unit,
    private val file: Any,
    private val show: MutableState<DialogData>,
    private val currentFolder: MutableState<Folder>
) : () -> Unit {

    override fun invoke() {
        onConfirmClick(file, currentFolder.value)
        // This runs after the callback, so the dialog state is reset last to a default DialogData.
        show.value = DialogData()
    }
}
