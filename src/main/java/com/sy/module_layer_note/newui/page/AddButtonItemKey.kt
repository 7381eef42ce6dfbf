/*
 * Builds a lazy-list item key by passing each index and its item to the supplied key function.
 */
package com.sy.module_layer_note.newui.page

internal class AddButtonItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {

    override fun invoke(
        index: Int,
    ): Any {
        return key(index, items[index])
    }
}
