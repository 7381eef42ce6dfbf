/*
 * Decides what happens after a password prompt. On success it either decrypts the file or opens it
 * through fileClick, and then clears the dialog. On failure it shows a short toast and leaves the
 * dialog state as it is.
 */
package com.sy.module_layer_note.newui.page

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.FolderFileViewModel
import com.sy.module_layer_note.compose.folderfile.MoreItem
import com.sy.module_layer_note.db.dbsheet.Folder
import kotlinx.coroutines.CoroutineScope

internal fun onPasswordChecked(
    success: Boolean,
    tag: Any?,
    vm: FolderFileViewModel,
    file: Any,
    title: MutableState<String>,
    preFolderStack: MutableState<List<Folder>>,
    currentFolder: MutableState<Folder>,
    pagerState: PagerState,
    scope: CoroutineScope,
    showCheckPasswordDialog: MutableState<DialogData>,
) {
    if (success) {
        // The tag records why the prompt was shown: only the Decryption action decrypts, and any
        // other tag, including null, opens the file.
        if (tag == MoreItem.Decryption) {
            vm.decryption(file)
        } else {
            fileClick(
                file = file,
                title = title,
                preFolderStack = preFolderStack,
                currentFolder = currentFolder,
                pagerState = pagerState,
                scope = scope,
            )
        }
        // A fresh DialogData replaces the prompt state, and this happens only after the chosen
        // action has run.
        showCheckPasswordDialog.value = DialogData()
    } else {
        ToastUtils.showShort("密码错误，请重新输入")
    }
}
