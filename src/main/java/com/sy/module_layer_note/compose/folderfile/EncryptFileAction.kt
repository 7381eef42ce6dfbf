/*
 * Callback that hands file to the view model's encryption and gives it a ShowPasswordTipsAction
 * that opens the password-tips dialog for the same file.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState

private class EncryptFileAction(
    private val vm: FolderFileViewModel,
    private val file: Any,
    private val showPasswordTipsDialog: MutableState<DialogData>,
) : () -> Unit {
    override fun invoke() {
        vm.encryption(
            file,
            showDialog = ShowPasswordTipsAction(showPasswordTipsDialog, file),
        )
    }
}
