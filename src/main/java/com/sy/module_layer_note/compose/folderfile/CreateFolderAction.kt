/*
 * Asks the callback to create a folder inside the current folder, reading the state when invoked
 * rather than when built.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.db.dbsheet.Folder

private class CreateFolderAction(
    private val onCreateFolder: (Folder) -> Unit,
    private val currentFolder: MutableState<Folder>
) : () -> Unit {

    override fun invoke() {
        onCreateFolder(currentFolder.value)
    }
}
