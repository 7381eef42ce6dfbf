package com.sy.module_layer_note.newui

import com.sy.module_layer_note.layer.type.ShapeType

/** LazyListScope.items key: maps an index to the key of the item at that index. */
private class ShapePopItemKey(
    private val key: (ShapeType) -> Any?,
    private val items: List<ShapeType>,
) : (Int) -> Any? {
    /**
     * The index must be within items, otherwise this throws IndexOutOfBoundsException. The key
     * comes from the item, not the position.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
