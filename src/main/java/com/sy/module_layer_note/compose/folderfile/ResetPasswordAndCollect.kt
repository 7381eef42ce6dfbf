/*
 * Resets the password with a code and an optional new password, then shows a toast for the result.
 * Success also hides the reset dialog; failure leaves it open for another try.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.func_extension.resetPassword
import kotlinx.coroutines.flow.collectLatest

suspend fun resetPasswordAndCollect(
    code: Int,
    newPassword: String?,
    showResetPasswordDialog: MutableState<Boolean>
) {
    val flow = resetPassword(code, newPassword)
    // The caller stays suspended until the reset flow completes.
    flow.collectLatest { success ->
        if (success) {
            ToastUtils.showShort("密码重置成功")
            showResetPasswordDialog.value = false
        } else {
            ToastUtils.showShort("密码重置失败")
        }
    }
}
