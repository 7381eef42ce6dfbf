package com.sy.module_layer_note.compose.folderfile

/**
 * Key of the item at the given index.
 */
class RecentFileKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    /**
     * An index outside items throws, so items must be the same list the grid counts.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
