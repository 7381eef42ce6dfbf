/*
 * Maps an index to a content type by reading that item, then always returns null.
 */
package com.sy.module_layer_note.newui.widget

class IndexedItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
