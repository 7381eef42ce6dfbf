/*
 * Callback that opens the password-tips dialog for file by replacing the state with a new
 * DialogData marked as shown.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState

internal class ShowPasswordTipsAction(
    private val showPasswordTipsDialog: MutableState<DialogData>,
    private val file: Any,
) : () -> Unit {
    override fun invoke() {
        showPasswordTipsDialog.value = DialogData(show = true, file = file)
    }
}
