/*
 * Wraps folder-back navigation as a callback object. Each call passes the held folder, stack,
 * title state and onBack to Back. Because the same MutableState instances are shared, changes Back
 * makes reach the caller's Compose state.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.db.dbsheet.Folder

internal class FolderFileBackAction(
    private val currentFolder: MutableState<Folder>,
    private val preFolderStack: MutableState<List<Folder>>,
    private val title: MutableState<String>,
    private val onBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        Back(
            currentFolder = currentFolder,
            preFolderStack = preFolderStack,
            title = title,
            onBack = onBack
        )
    }
}
