/*
 * Asks the view model to encrypt a file and hands it a callback that opens the password-tips
 * dialog for that file.
 */
package com.sy.module_layer_note.newui.page

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.FolderFileViewModel

/**
 * 更多操作加密项点击事件lambda
 * 该lambda用于处理加密操作，回调时显示密码提示对话框
 */
internal class MoreItemClickEncryptLambda(private val vm: FolderFileViewModel, private val file: Any?, private val showPasswordTipsDialog: MutableState<DialogData>) : () -> Unit {
    /**
     * Whether and when the callback runs is decided inside vm.encryption.
     */
    override fun invoke() { vm.encryption(file) { showPasswordTipsDialog.value = DialogData(true, file) } }
}
