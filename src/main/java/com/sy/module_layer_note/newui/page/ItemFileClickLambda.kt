/*
 * On click, launches a coroutine in the given scope that checks whether a password exists, then
 * opens one of two dialogs for the same file.
 */
package com.sy.module_layer_note.newui.page

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.func_extension.checkPasswordExist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 单个文件点击事件lambda
 * 该lambda用于检查密码是否存在并执行相应操作
 */
internal class ItemFileClickLambda(private val scope: CoroutineScope, private val showCheckPasswordDialog: MutableState<DialogData>, private val file: Any?, private val showPasswordTipsDialog: MutableState<DialogData>) : () -> Unit {
    /**
     * A true result opens the check-password dialog and false opens the password-tips dialog. Both
     * get DialogData(true, file), and the other dialog's state is left untouched.
     */
    override fun invoke() { scope.launch { checkPasswordExist().collectLatest { if(it) showCheckPasswordDialog.value  = DialogData(true, file); else showPasswordTipsDialog.value = DialogData(true, file) } } }
}
