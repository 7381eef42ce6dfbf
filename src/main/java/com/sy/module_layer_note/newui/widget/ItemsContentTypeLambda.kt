/*
 * Turns a per-item content-type function into the index-based form a lazy list expects.
 */
package com.sy.module_layer_note.newui.widget

class ItemsContentTypeLambda(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
