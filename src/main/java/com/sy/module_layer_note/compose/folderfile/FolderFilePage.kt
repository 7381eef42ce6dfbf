/*
 * Shows the note list as this page and provides Back, which walks a folder path kept in Compose
 * state whose last entry is the current folder.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.newui.page.NoteListPage

/** The folder and file page under its older name: the note list page. */
@Composable
fun FolderFilePage(onBack: () -> Unit) {
    NoteListPage(onItemClick = {}, onBack = onBack)
}

/**
 * Goes up one folder: the path loses its last entry and the folder before it becomes current, with
 * its name as the title. At the root, onBack runs instead.
 */
internal fun Back(
    currentFolder: MutableState<Folder>,
    preFolderStack: MutableState<List<Folder>>,
    title: MutableState<String>,
    onBack: () -> Unit,
) {
    // Example: [root, A, B] becomes [root, A], and A becomes current with its name as the title; a
    // path of one or zero entries calls onBack instead.
    if (preFolderStack.value.size > 1) {
        preFolderStack.value = preFolderStack.value.dropLast(1)
        currentFolder.value = preFolderStack.value.last()
        title.value = currentFolder.value.folderName
    } else {
        onBack()
    }
}
