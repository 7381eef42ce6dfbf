/*
 * Provides a Compose screen for changing the reading password, hosted by an activity that finishes
 * when the page calls back. The page keeps the current, new and confirmation passwords and a
 * reset-dialog flag in remembered state. PasswordInput fields write into that state, capped at 16
 * characters, and the save button and the reset dialog read it. Each action launches a flow in the
 * page's coroutine scope and collects its Boolean result: true shows a success toast and calls the
 * back callback, and false shows a failure toast. TopBar draws the title bar with its back icon.
 */
package com.sy.module_layer_note.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.CustomTextField
import com.sy.module_layer_note.compose.common.StatusBarColor
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.colorD6D6D6
import com.sy.module_layer_note.compose.common.colorF4F4F4
import com.sy.module_layer_note.compose.common.pxToDp
import com.sy.module_layer_note.compose.common.rememberActionBarHeight
import com.sy.module_layer_note.func_extension.resetPassword
import com.sy.module_layer_note.func_extension.updatePassword
import com.sy.module_layer_note.newui.dialog.ResetPasswordDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Has no state of its own; typed values are held with remember inside the page, so they do not
 * survive activity recreation.
 */
class UpdatePasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The page's back callback is finish(), so the back icon, a successful save and a
        // successful reset all close this activity.
        setContent {
            // 设置状态栏颜色为白色
            StatusBarColor(Color.White)
            
            UpdatePasswordPage {
                finish()
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write UpdatePasswordActivity.start(context); the intent
         * carries no extras, so the page always opens with empty fields.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, UpdatePasswordActivity::class.java)
            context.startActivity(intent)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun UpdatePasswordPagePreview() {
    UpdatePasswordPage {

    }
}

// 修改阅读密码页面
@Composable
fun UpdatePasswordPage(
    onBackClick:()->Unit) {
    // Coroutines launched in this scope are cancelled when the page leaves composition, so a
    // pending save or reset result is dropped if the activity finishes first.
    val scope = rememberCoroutineScope()
    // Current password, new password and its confirmation; each PasswordInput writes one of these,
    // and the save button reads all three.
    val password = remember {
        mutableStateOf("")
    }
    val newPassword = remember {
        mutableStateOf("")
    }
    val newPasswordConfirm = remember {
        mutableStateOf("")
    }
    // Passed into ResetPasswordDialog as its visibility state; the forgot-password link sets it to
    // true.
    val showResetPasswordDialog = remember {
        mutableStateOf(false)
    }
    // Used by the keyboard actions below to step from field to field and to dismiss the keyboard
    // on the last field.
    val focusManager = LocalFocusManager.current

    // The dialog hands back a code and a new password. resetPassword returns a flow whose Boolean
    // items choose the toast, and collectLatest cancels the handling of an earlier item if a newer
    // one arrives.
    ResetPasswordDialog(showResetPasswordDialog) { code, newPs ->
        scope.launch {
            resetPassword(code, newPs).collectLatest {
                if(it) {
                    ToastUtils.showShort("密码重置成功")
                    onBackClick()
                }else{
                    ToastUtils.showShort("密码重置失败")
                }
            }
        }
    }
    Scaffold(modifier = Modifier
        .statusBarsPadding()
        .fillMaxSize(),
        topBar = {
             TopBar(onBack = onBackClick)
        }, containerColor = Color.White
    ) {paddingValues->
        Column(
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "设置阅读密码后对单本笔记或文件夹加密，可以更好的保护笔记内容",
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 15.dp),
                color = color3E60A2,
                fontSize = 12.sp
            )
            // Ime Next on the first two fields moves focus down to the following field; the third
            // field uses Done and clears focus instead.
            PasswordInput(
                password = password,
                "输入当前阅读密码",
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 22.dp)
            )
            PasswordInput(
                password = newPassword,
                "输入阅读密码",
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 14.dp)
            )
            PasswordInput(
                password = newPasswordConfirm,
                "确认阅读密码",
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 14.dp)
            )
            // The padding applied after click lies inside the clickable area, so the touch target
            // extends 12dp beyond the text on every side.
            Text(
                text = "忘记密码？",
                modifier = Modifier
                    .padding(start = 20.dp, top = 4.dp)
                    .click {
                        showResetPasswordDialog.value = true
                    }
                    .padding(12.dp), color = color3E60A2, fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            // Only the new password's length is checked here, against a minimum of 4, and with the
            // 16-character cap this allows 4 to 16 characters. For example, "abc" (3) shows the
            // too-short toast and makes no call, while "abcd" launches updatePassword. The
            // confirmation is not compared here and is passed on as it is.
            TextButton(
                onClick = {
                          if (newPassword.value.length < 4) {
                              ToastUtils.showShort("密码至少4位数")
                          }else{
                              scope.launch {
                                  updatePassword(password.value, newPassword.value, newPasswordConfirm.value).collectLatest {
                                      if(it) {
                                          // Also hides the reset dialog in case it is showing
                                          // before the page is left.
                                          showResetPasswordDialog.value = false
                                          ToastUtils.showShort("修改成功")
                                          onBackClick()
                                      }else{
                                          ToastUtils.showShort("修改失败")
                                      }
                                  }
                              }
                          }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 30.dp),
                shape = CircleShape,
                colors = ButtonDefaults.textButtonColors(
                    containerColor = color3E60A2,
                    disabledContainerColor = colorD6D6D6
                ),
                contentPadding = PaddingValues(vertical = 15.dp)
            ) {
                Text(
                    text = "保存",
                    textAlign = TextAlign.Center,
                    color = Color.White,
                    fontSize = 14.sp, fontWeight = FontWeight.Medium
                )
            }
        }
    }

}
// 密码输入
@Composable
fun PasswordInput(
    password: MutableState<String>,
    hint: String,
    bgColor: Color = colorF4F4F4,
    showSeeButton: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    modifier: Modifier = Modifier) {
    // Held separately by each field, so revealing one password does not reveal the others; it
    // starts hidden whenever the field enters composition.
    val seePassword = remember {
        mutableStateOf(false)
    }
    // Remembered so the same transformation instance is reused across recompositions.
    val visualTransformation = remember {
        PasswordVisualTransformation()
    }

    // The stored value is always the plain text; visualTransformation only changes how it is
    // drawn.
    CustomTextField(
        value = password.value,
        onValueChange = {
            var value = it
            if (value.length > 16) {
                // Input longer than 16 characters is cut. Pasting 20 characters, for example,
                // keeps the first 16, so the shared state never holds more than 16.
                value = value.substring(0, 16)
            }
            password.value = value
        },
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .background(
                color = bgColor,
                shape = CircleShape
            ),
        placeholder = {
            Text(text = hint, color = color999999,
                fontSize = 14.sp)
        },
        visualTransformation = if (seePassword.value) VisualTransformation.None else visualTransformation,
        singleLine = true,
        contentPadding = PaddingValues(horizontal = 26.dp, vertical = 15.dp),
        textStyle = TextStyle(color = color333333,
            fontSize = 14.sp, fontWeight = FontWeight.Medium),
        trailingIcon = if(showSeeButton){{
            // Shown only when showSeeButton is true. Tapping it flips seePassword, which swaps
            // both the icon and the transformation on the next recomposition.
            Image(
                painter = painterResource(
                    if(seePassword.value)R.drawable.module_note_ic_zy else R.drawable.module_note_ic_by),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp)
                    .click {
                        seePassword.value = !seePassword.value
                    }
                    .padding(12.dp)
                    .size(20.dp)
            )
        }}else null,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions
    )
}


@Preview(showBackground = true)
@Composable
private fun TopBarPreview() {
    TopBar()
}

// 自定义顶部栏
@Composable
private fun TopBar(title: String = "修改阅读密码", onBack: () -> Unit = {}) {
    // The value is converted with pxToDp before it is used as the Box height.
    val topBarHeight = rememberActionBarHeight()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .height(topBarHeight.pxToDp()),
        contentAlignment = Alignment.TopStart
    ) {
        // Back icon tinted to color333333; the padding(6dp) after click widens its touch area
        // beyond the drawn image.
        Image(
            painter = painterResource(R.drawable.module_note_icon_fh),
            contentDescription = "返回",
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = 15.dp)
                .align(Alignment.CenterStart)
                .click(true) {
                    onBack()
                }
                .padding(6.dp),
            colorFilter = ColorFilter.tint(color = color333333)
        )

        // Aligned to the Box centre independently of the icon, so the title stays centred whatever
        // the icon's width.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = color333333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        // A 2dp line at 4% black opacity along the bar's bottom edge.
        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            thickness = 2.dp, color = Color.Black.copy(alpha = 0.04f)
        )
    }
}
