/*
 * Callback that holds one folder and hands it to onMoreClick each time it runs.
 */
package com.sy.module_layer_note.compose.folderfile

import com.sy.module_layer_note.db.dbsheet.Folder

internal class MoreClickAction(
    private val onMoreClick: (Any) -> Unit,
    private val folder: Folder,
) : () -> Unit {
    override fun invoke() {
        onMoreClick(folder)
    }
}
