/*
 * Turns a per-item key function into the index-based key lookup that a lazy list uses.
 */
package com.sy.module_layer_note.newui.widget

class ItemsKeyLambda(
    private val key: (item: Any?) -> Any?,
    private val items: List<Any?>
) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
