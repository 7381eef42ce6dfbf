package com.sy.module_layer_note.activity

/**
 * Returns null for every index, but an index outside items still throws.
 */
private class NoteFileListItemKey(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read for its index check only; every item has a null content type.
        items[index]
        return null
    }
}
