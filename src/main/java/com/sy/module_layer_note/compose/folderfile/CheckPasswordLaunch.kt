/*
 * Works as a no-argument callback that launches a coroutine in scope and opens one of two dialogs
 * for item. It does this by writing a shown DialogData into either the check-password state or the
 * password-tips state, depending on whether a password exists.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.func_extension.checkPasswordExist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private class CheckPasswordLaunch(
    private val scope: CoroutineScope,
    private val showCheckPasswordDialog: MutableState<DialogData>,
    private val item: Any,
    private val showPasswordTipsDialog: MutableState<DialogData>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Ask for the password if one is set, otherwise prompt the user to set one.
            checkPasswordExist().collectLatest {
                if (it) {
                    showCheckPasswordDialog.value = DialogData(show = true, file = item)
                } else {
                    showPasswordTipsDialog.value = DialogData(show = true, file = item)
                }
            }
        }
    }
}
