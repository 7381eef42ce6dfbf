/*
 * Callback that opens the check-password dialog by storing a shown DialogData that carries both
 * the file and the chosen MoreItem in file1.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState

private class ShowCheckPasswordAction(
    private val showCheckPasswordDialog: MutableState<DialogData>,
    private val file: Any,
    private val moreItem: MoreItem,
) : () -> Unit {
    override fun invoke() {
        showCheckPasswordDialog.value =
            DialogData(show = true, file = file, file1 = moreItem)
    }
}
