/*
 * Turns a per-folder key function into an index-based one by reading items at that index.
 */
package com.sy.module_layer_note.compose.folderfile

import com.sy.module_layer_note.db.dbsheet.Folder

private class ItemKeyLookup(
    private val key: (Folder) -> Any,
    private val items: List<Folder>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(items[index])
}
