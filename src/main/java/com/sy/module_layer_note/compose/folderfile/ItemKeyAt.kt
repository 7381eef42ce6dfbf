package com.sy.module_layer_note.compose.folderfile

// Maps a list index to the key of the item at that index.
private class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * Throws if the index falls outside the items list.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
