/*
 * Draws the reset dialog only while its show flag is true. The four text entries are remembered
 * inside that conditional composition. Phone and code share one pill-shaped field, built by
 * looping over state/hint pairs. Sending the code runs sendCode in a coroutine tied to the dialog.
 * The confirm button checks, in order, that the code parses as an Int, that the two passwords
 * match, and that they are long enough. Only an entry that passes all three reaches onConfirm,
 * which is left to close the dialog.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.activity.PasswordInput
import com.sy.module_layer_note.compose.common.Color3E60A2
import com.sy.module_layer_note.compose.common.CommonTipsDialog
import com.sy.module_layer_note.compose.common.CustomTextField
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.colorF4F4F4
import com.sy.module_layer_note.func_extension.sendCode
import kotlinx.coroutines.launch

/**
 * 重置阅读密码: a code sent to the phone number, then the new password twice. Entries that differ
 * or are shorter than 4 characters are refused as in the create dialog; [onConfirm] gets the code
 * and the new password, and closes the dialog through [show] when the reset succeeds.
 */
@Composable
fun ResetPasswordDialog(show: MutableState<Boolean>, onConfirm: (code: Int, newPassword: String) -> Unit) {
    // Returning before any remember call means the fields leave composition when the dialog
    // closes, so every reopening starts with empty entries.
    if (!show.value) return
    // This scope is cancelled when the dialog leaves composition, which also cancels a sendCode
    // still in progress.
    val scope = rememberCoroutineScope()
    val phone = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val newPasswordConfirm = remember { mutableStateOf("") }
    CommonTipsDialog(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 22.dp)
            .background(Color.White, RoundedCornerShape(12.dp)),
        properties = DialogProperties(usePlatformDefaultWidth = false),
        onDismissRequest = { show.value = false },
        title = "重置阅读密码",
        content = {
            listOf(phone to "输入手机号码", code to "输入验证码").forEach { (state, hint) ->
                CustomTextField(
                    value = state.value,
                    onValueChange = { state.value = it },
                    modifier = Modifier.padding(start = 20.dp, top = 14.dp, end = 20.dp).fillMaxWidth()
                        .heightIn(min = 44.dp).background(colorF4F4F4, CircleShape),
                    placeholder = { Text(hint, color = color999999, fontSize = 14.sp) },
                    contentPadding = PaddingValues(horizontal = 26.dp, vertical = 15.dp)
                )
            }
            Text(
                text = "获取验证码",
                color = Color3E60A2,
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 20.dp, top = 4.dp).click {
                    // A blank number (empty or only spaces) is refused. Otherwise the "sent" toast
                    // shows only after sendCode returns without throwing.
                    if (phone.value.isBlank()) ToastUtils.showShort("请输入手机号码")
                    else scope.launch { sendCode(phone.value); ToastUtils.showShort("验证码已发送") }
                }.padding(10.dp)
            )
            PasswordInput(newPassword, "输入阅读密码", modifier = Modifier.padding(start = 20.dp, end = 20.dp))
            PasswordInput(newPasswordConfirm, "确认阅读密码", modifier = Modifier.padding(start = 20.dp, top = 14.dp, end = 20.dp))
        },
        footerContent = {
            TextButton(
                onClick = {
                    val codeValue = code.value.toIntOrNull()
                    if (codeValue == null) {
                        // toIntOrNull turns "0123" into 123, while "12a4", an empty field or a
                        // number beyond Int range gives null and lands here.
                        ToastUtils.showShort("请输入验证码")
                    } else if (newPassword.value != newPasswordConfirm.value) {
                        // Matching is checked before length, so "abc" against "abd" shows the
                        // mismatch toast, not the length one.
                        ToastUtils.showShort("密码不一致")
                    } else if (newPassword.value.length < 4) {
                        // The two entries are equal at this point, so one length check covers
                        // both: "123" is refused, "1234" passes.
                        ToastUtils.showShort("密码至少4位数")
                    } else {
                        // The dialog stays open here; only the caller can hide it through show.
                        onConfirm(codeValue, newPassword.value)
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 18.dp),
                shape = CircleShape,
                colors = ButtonDefaults.textButtonColors(containerColor = Color3E60A2),
                contentPadding = PaddingValues(vertical = 15.dp)
            ) {
                Text(text = "确定", color = Color.White)
            }
        }
    )
}
