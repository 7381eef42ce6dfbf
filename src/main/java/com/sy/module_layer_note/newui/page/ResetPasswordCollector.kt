package com.sy.module_layer_note.newui.page

import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.func_extension.resetPassword
import kotlinx.coroutines.flow.collectLatest

/**
 * 重置密码，并用 collectLatest 处理密码重置的结果
 */
internal suspend fun ResetPasswordCollector(
    code: Int,
    newPassword: String,
    showResetPasswordDialog: MutableState<Boolean>
) { resetPassword(code, newPassword).collectLatest { res -> if(res) { ToastUtils.showShort("密码重置成功"); showResetPasswordDialog.value = false } else ToastUtils.showShort("密码重置失败") } }
