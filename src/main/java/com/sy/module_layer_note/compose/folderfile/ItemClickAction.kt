/*
 * Callback that holds one folder and passes it to onItemClick each time it runs.
 */
package com.sy.module_layer_note.compose.folderfile

import com.sy.module_layer_note.db.dbsheet.Folder

internal class ItemClickAction(
    private val onItemClick: (Any) -> Unit,
    private val folder: Folder,
) : () -> Unit {
    override fun invoke() {
        onItemClick(folder)
    }
}
