/*
 * Each call creates a new state that holds an empty list of folders.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sy.module_layer_note.db.dbsheet.Folder

private val PreFolderStackState: () -> MutableState<List<Folder>> = {
    mutableStateOf(listOf())
}
