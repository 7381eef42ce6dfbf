package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.activity.CategoryItem

/**
 * 按 index 读取 items，生成 LazyList 的 key。
 */
internal class ItemsIndexedKey(
    private val key: (Int, CategoryItem) -> Any,
    private val items: List<CategoryItem>,
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBounds when index is outside items; the LazyList must be sized from this
     * same list.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
