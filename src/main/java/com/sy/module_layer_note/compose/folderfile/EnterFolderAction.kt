/*
 * Navigates into a folder by making it current and appending it to the folder stack in a new list,
 * for example turning [root] into [root, A].
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.db.dbsheet.Folder

private class EnterFolderAction(
    private val folder: Folder,
    private val currentFolder: MutableState<Folder>,
    private val preFolderStack: MutableState<List<Folder>>
) : () -> Unit {
    override fun invoke() {
        currentFolder.value = folder
        preFolderStack.value =
            ArrayList(preFolderStack.value).apply { add(folder) }
    }
}
