/*
 * Returns null for any item, whatever is passed in.
 */
package com.sy.module_layer_note.compose.folderfile

private object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
