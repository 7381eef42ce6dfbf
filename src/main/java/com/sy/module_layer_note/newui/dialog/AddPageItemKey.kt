package com.sy.module_layer_note.newui.dialog

/**
 * LazyRow item-key callback: maps index → item key.
 */
private class AddPageItemKey(
    private val key: (Int, AddPageType) -> Any,
    private val items: List<AddPageType>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException if LazyRow asks for an index past the end of items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
