/*
 * Opens the check-password dialog for a file and also records the more-menu item that was clicked.
 */
package com.sy.module_layer_note.newui.page

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.MoreItem

/**
 * 更多操作密码验证项点击事件lambda
 * 该lambda用于显示密码验证对话框
 */
internal class MoreItemClickCheckPasswordLambda(private val showCheckPasswordDialog: MutableState<DialogData>, private val file: Any?, private val moreItem: MoreItem) : () -> Unit {
    /**
     * Unlike the plain file click, moreItem is passed as a third DialogData argument alongside
     * file.
     */
    override fun invoke() { showCheckPasswordDialog.value = DialogData(true, file, moreItem) }
}
