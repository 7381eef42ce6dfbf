/*
 * Maps a list index to the content type computed for that item.
 */
package com.sy.module_layer_note.newui.widget

class ItemContentTypeOf(
    private val contentType: (Any) -> Any,
    private val items: List<Any>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
