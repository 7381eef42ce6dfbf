/*
 * Maps a folder to its folderId for use as an identity key.
 */
package com.sy.module_layer_note.compose.folderfile

import com.sy.module_layer_note.db.dbsheet.Folder

private object FolderIdKey : (Folder) -> Any {
    override fun invoke(key: Folder): Any =
        key.folderId
}
