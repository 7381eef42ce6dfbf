/*
 * Shows a modal note-password prompt driven by a shared MutableState<DialogData> that both opens
 * and closes it. The dialog composes only while that state's show flag is true. The cancel button
 * and the dialog's close handler both replace the state with DialogData(false). The confirm button
 * checks the length of the typed password; if it is long enough, it passes the state's file and
 * file1 values plus the password to the caller's callback and leaves closing to the caller.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.activity.PasswordInput
import com.sy.module_layer_note.compose.common.CommonTipsDialog
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.colorF4F4F4
import com.sy.module_layer_note.compose.folderfile.DialogData

/**
 * Preview starts with show = true, so the dialog is visible and every other DialogData field keeps
 * its default.
 */
@Preview
@Composable
private fun CheckPasswordDialogPreview() {
    CheckPasswordDialog(remember {
        mutableStateOf(DialogData(show = true))
    })
}

/**
 * The caller owns show and sets it to open the dialog; onConfirmClick gets (show.value.file,
 * password, show.value.file1) in that order.
 */
@Composable
fun CheckPasswordDialog(
    show: MutableState<DialogData>,
    onResetPasswordClick: () -> Unit = {},
    onConfirmClick: (file: Any?, password: String, file1: Any?) -> Unit = { _, _, _ -> }
) {
    if (show.value.show) {
        // This is remembered inside the if block, so closing the dialog discards it and each
        // reopening starts with an empty password.
        val password = remember { mutableStateOf("") }
        // The Done key uses this only to clear focus; it never submits the password.
        val focusManager = LocalFocusManager.current
        // Outer padding of 24.dp is applied before the white rounded background, so it acts as a
        // margin; the inner padding of 20.dp sits inside the card.
        CommonTipsDialog(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 24.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(horizontal = 20.dp),
            close = remember(show) {
                {
                    // Writing a new DialogData with show false makes the if above fail on the next
                    // recomposition, which removes the dialog.
                    show.value = DialogData(false)
                }
            },
            properties = DialogProperties(usePlatformDefaultWidth = false),
            titleContent = {
                Text(
                    text = "输入笔记密码",
                    color = color333333,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            },
            topContent = {
                PasswordInput(
                    password,
                    "请输入您的阅读密码",
                    modifier = Modifier.padding(top = 26.dp),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                    })
                )
                Text(
                    text = "忘记密码？",
                    color = color3E60A2,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .click {
                            // Does not touch show, so the dialog stays open unless the callback
                            // closes it.
                            onResetPasswordClick()
                        }
                        .padding(10.dp)
                )
            },
            bottomContent = {
                Row(
                    modifier = Modifier.padding(top = 8.dp, bottom = 17.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The two buttons each take weight 1f and share the row width equally.
                    Text(
                        text = "取消",
                        color = color333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .wrapContentHeight()
                            .weight(1f)
                            .clip(CircleShape)
                            .click(backgroundBorderColor = true) {
                                // Same effect as the close handler: hides the dialog and drops the
                                // password without calling onConfirmClick.
                                show.value = DialogData(false)
                            }
                            .background(colorF4F4F4)
                            .padding(vertical = 15.dp)
                    )
                    // The start padding comes before clip and background, so the 12.dp gap is left
                    // outside the blue pill, not inside it.
                    Text(
                        text = "确认",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .wrapContentHeight()
                            .weight(1f)
                            .padding(start = 12.dp)
                            .clip(CircleShape)
                            .click(
                                true, onClick = remember(onConfirmClick, show) {
                                    {
                                        // The lambda reads password.value and show.value when
                                        // clicked, so it gets the current input without password
                                        // as a remember key. For example, "123" (3 characters)
                                        // only shows a toast, while "1234" reaches the callback.
                                        if (password.value.length < 4) {
                                            // Short toast through ToastUtils; the dialog stays
                                            // open and keeps the typed text.
                                            ToastUtils.showShort("密码至少4位数")
                                        } else {
                                            // Confirming does not reset show, so the dialog
                                            // remains visible until the caller writes a new
                                            // DialogData.
                                            onConfirmClick(
                                                show.value.file,
                                                password.value,
                                                show.value.file1
                                            )
                                        }
                                    }
                                }
                            )
                            .background(color3E60A2)
                            .padding(vertical = 15.dp)
                    )
                }
            })
    }
}
