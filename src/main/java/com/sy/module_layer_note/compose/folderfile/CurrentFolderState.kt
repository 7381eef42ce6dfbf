package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.sy.module_layer_note.db.dbsheet.Folder

// The root folder shown first, with -1 marking it as having no parent.
private val CurrentFolderState: () -> MutableState<Folder> = {
    mutableStateOf(Folder(folderName = "首页", parentFolderId = -1L))
}
