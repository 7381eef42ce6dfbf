/*
 * Reads the list entry at each index and always reports null as its content type.
 */
package com.sy.module_layer_note.newui.page

internal class AddButtonItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(
        index: Int,
    ): Any? {
        items[index]
        return null
    }
}
