package com.sy.module_layer_note.compose.folderfile

/**
 * Default per-item value: always null.
 */
object RecentFileKeyDefault: (Any?) -> Any? {
    /**
     * Returns null for every item, whatever is passed in.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
