/*
 * Each call returns a new MutableState holding false, so callers never share it.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private val ExpandFolderListState: () -> MutableState<Boolean> = {
    mutableStateOf(false)
}
