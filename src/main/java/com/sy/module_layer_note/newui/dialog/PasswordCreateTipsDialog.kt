/*
 * Shows a two-step dialog for putting a reading password on a note file held in a shared
 * DialogData state. While show.value.show is true, the first step explains the password and offers
 * cancel or confirm. Confirming flips the remembered first flag, so the same CommonTipsDialog
 * recomposes with a new title, narrower side padding and two password fields. The final button
 * checks both fields and passes the file and password to onCreate. Every dismissal path replaces
 * show.value with a default DialogData(), and the caller shares that state holder.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.activity.PasswordInput
import com.sy.module_layer_note.compose.common.Color333333
import com.sy.module_layer_note.compose.common.Color3E60A2
import com.sy.module_layer_note.compose.common.ColorD6D6D6
import com.sy.module_layer_note.compose.common.ColorF4F4F4
import com.sy.module_layer_note.compose.common.CommonTipsDialog
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.getColor666666
import com.sy.module_layer_note.compose.folderfile.DialogData

/**
 * The preview owns a local state holder, so dismissing here only changes this remembered value.
 */
@Preview
@Composable
private fun PasswordCreateTipsDialogPreview() {
    val showDialog = remember { mutableStateOf(DialogData(true)) }

    PasswordCreateTipsDialog(showDialog)
}

/**
 * show is both input and output: the dialog reads show and file from it and writes a new value
 * into it on dismiss. onCreate defaults to a no-op, so a caller that leaves it out gets the
 * validation toasts but no effect on success.
 */
@Composable
fun PasswordCreateTipsDialog(
    show: MutableState<DialogData>,
    onCreate: (file: Any, password: String) -> Unit = { _, _ -> }
) {
    if (show.value.show) {
        val file = show.value.file

        // With no file there is nothing to protect, so a toast is shown and nothing is composed,
        // while show itself is left as it is.
        if (file == null) {
            ToastUtils.showShort("文件不存在")
            return
        }

        // The step flag and field texts live only while this block is composed. Once show turns
        // false the block leaves composition, so reopening starts again at the explanation step
        // with empty fields.
        val first = remember { mutableStateOf(true) }

        val newPassword = remember { mutableStateOf("") }
        val newPasswordConfirm = remember { mutableStateOf("") }

        val title = if (first.value) "提示" else "设置阅读密码"

        // Side padding drops from 45dp on the explanation step to 22dp on the password step, which
        // gives the input fields more width.
        val fillMaxWidthModifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = if (first.value) 45.dp else 22.dp)
                .background(Color.White, RoundedCornerShape(12.dp))

        // Turning off the platform default width lets fillMaxWidth and the padding above decide
        // how wide the dialog is.
        val dialogProperties =
            DialogProperties(
                usePlatformDefaultWidth = false
            )

        // The lambda is keyed on the state holder, so one instance is reused across
        // recompositions. Both the outside or back dismissal and the cancel button go through it.
        val dismissAction = remember(show) {
            {
                show.value = DialogData()
            }
        }

        CommonTipsDialog(
            modifier = fillMaxWidthModifier,
            properties = dialogProperties,
            onDismissRequest = dismissAction,
            title = title,
            // The explanation shows on the first step only, above its confirm/cancel buttons.
            content = {
                if (first.value) {
                    Text(
                        text =
                        "首次加密笔记需要设置阅读密码，设置成功后，当前笔记需要密码才能访问。",
                        modifier = Modifier
                            .padding(
                                start = 32.dp, top = 15.dp, end = 32.dp
                            )
                            .align(Alignment.CenterHorizontally),
                        color = getColor666666(),
                        fontSize = 13.sp
                    )
                }
            },
            footerContent = {
                if (first.value) { // 首先显示提示信息
                    // Only moves to the password step; the dialog stays open and show and file are
                    // unchanged.
                    val confirmAction = remember {
                        {
                            first.value = false
                        }
                    }

                    // Cancel and confirm each take weight 1f, so they split the row width equally.
                    Row(
                        modifier = Modifier.padding(top = 20.dp, bottom = 17.dp)
                            .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // clip comes before click and background, so both the ripple and the grey
                        // fill follow the circle shape.
                        Text(
                            text = "取消",
                            modifier = Modifier
                                .wrapContentHeight()
                                .weight(1f)
                                .clip(CircleShape)
                                .click(true, onClick = dismissAction)
                                .background(ColorF4F4F4)
                                .padding(vertical = 15.dp),
                            color = Color333333,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )

                        // padding(start) comes before clip and background, so the 12dp gap sits
                        // outside the blue pill instead of inside it.
                        Text(
                            text = "确认",
                            modifier = Modifier
                                .wrapContentHeight()
                                .weight(1f)
                                .padding(start = 12.dp)
                                .clip(CircleShape)
                                .click(true, onClick = confirmAction)
                                .background(Color3E60A2)
                                .padding(vertical = 15.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )
                    }
                } else { // 依次显示密码输入框
                    // Each PasswordInput writes into its own remembered state, which the button
                    // below reads when clicked.
                    PasswordInput(
                        newPassword,
                        "输入阅读密码",
                        modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp)
                    )

                    PasswordInput(
                        newPasswordConfirm,
                        "确认阅读密码",
                        modifier = Modifier.padding(start = 20.dp, top = 14.dp, end = 20.dp)
                    )

                    // Mismatch is checked before length. For example, "12" and "123" report a
                    // mismatch; "123" twice reports the length rule; two empty fields also fail
                    // the length rule; "1234" twice reaches onCreate.
                    TextButton(
                        onClick = {
                            if (newPassword.value != newPasswordConfirm.value) {
                                ToastUtils.showShort("密码不一致")
                            } else if (newPassword.value.length < 4) {
                                ToastUtils.showShort("密码至少4位数")
                            } else {
                                // onCreate does not hide the dialog by itself; closing it after
                                // success is left to the caller through show.
                                onCreate.invoke(file, newPassword.value)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp, vertical = 18.dp),
                        shape = CircleShape,
                        colors = ButtonDefaults.textButtonColors(
                            containerColor = Color3E60A2,
                            disabledContainerColor = ColorD6D6D6
                        ),
                        contentPadding = PaddingValues(vertical = 15.dp)
                    ) {
                        Text(text = "确定")
                    }
                }
            }
        )
    }
}
