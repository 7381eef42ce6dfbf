/*
 * Adapts a key function of index and item to one of index only, looking the item up in items.
 */
package com.sy.module_layer_note.activity

internal class GarbageStationItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
