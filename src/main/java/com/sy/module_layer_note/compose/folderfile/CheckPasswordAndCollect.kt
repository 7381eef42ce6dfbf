/*
 * Checks an entered password and, on success, either decrypts the file or opens it with the
 * caller's navigation state, then resets the check-password dialog state. The function suspends
 * until the password flow completes.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.func_extension.checkoutPassword
import kotlinx.coroutines.flow.collectLatest

suspend fun checkPasswordAndCollect(
    password: String,
    tag: Any?,
    vm: FolderFileViewModel,
    file: Any?,
    title: MutableState<String>,
    preFolderStack: MutableState<List<Folder>>,
    currentFolder: MutableState<Folder>,
    showCheckPasswordDialog: MutableState<DialogData>,
) {
    val flow = checkoutPassword(password)
    // Each emitted result is handled in turn; the caller stays suspended until the flow finishes.
    flow.collectLatest { success ->
        if (success) {
            // Only the Decryption tag decrypts; any other tag, null included, opens the file
            // through fileClick.
            if (tag == MoreItem.Decryption) {
                vm.decryption(
                    file
                )
            } else {
                fileClick(
                    file,
                    title,
                    preFolderStack,
                    currentFolder
                )
            }
            // The dialog state is reset only on success; after a wrong password it stays as is, so
            // the user can retry.
            showCheckPasswordDialog.value = DialogData()
        } else {
            ToastUtils.showShort("密码错误，请重新输入")
        }
    }
}
