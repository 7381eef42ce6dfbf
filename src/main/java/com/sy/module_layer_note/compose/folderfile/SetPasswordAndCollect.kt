/*
 * Sets a new password and, once that succeeds, resets the tips dialog state and asks the view
 * model to encrypt the file. On failure, a toast reports it and no encryption is requested.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.func_extension.setPassword
import kotlinx.coroutines.flow.collectLatest

suspend fun setPasswordAndCollect(
    password: String,
    showPasswordTipsDialog: MutableState<DialogData>,
    vm: FolderFileViewModel,
    file: Any?,
) {
    val flow = setPassword(password)
    flow.collectLatest { success ->
        if (success) {
            // Runs before encryption is requested, so the tips dialog state is reset even while
            // encryption is still in progress.
            showPasswordTipsDialog.value = DialogData()
            vm.encryption(
                file
            ) {

            }
        } else {
            ToastUtils.showShort("设置密码失败")
        }
    }
}
