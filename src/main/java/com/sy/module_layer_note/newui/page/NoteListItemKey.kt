/*
 * Resolves a grid item's key by handing its index and list entry to the supplied key function.
 */
package com.sy.module_layer_note.newui.page

internal class NoteListItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {

    override fun invoke(
        index: Int,
    ): Any {
        return key(index, items[index])
    }
}
