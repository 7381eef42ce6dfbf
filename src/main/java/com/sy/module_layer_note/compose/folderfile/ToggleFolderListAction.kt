/*
 * Callback that flips the given Boolean state on each call, so two calls bring back the starting
 * value.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState

private class ToggleFolderListAction(
    private val expandFolderList: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandFolderList.value = !expandFolderList.value
    }
}
