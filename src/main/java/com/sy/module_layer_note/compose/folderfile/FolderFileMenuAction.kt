/*
 * Callback that opens the menu dialog by setting its shared visibility state to true.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState

internal class FolderFileMenuAction(
    private val showMenuDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMenuDialog.value = true
    }
}
