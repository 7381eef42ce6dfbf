/*
 * Adapts a key function that takes an index and a folder into one that takes only the index,
 * looking the folder up in items.
 */
package com.sy.module_layer_note.compose.folderfile

import com.sy.module_layer_note.db.dbsheet.Folder

private class IndexedItemKey(
    private val key: (Int, Folder) -> Any,
    private val items: List<Folder>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
