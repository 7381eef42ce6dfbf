/*
 * Returns a null content type for all indices; items[index] still throws out of range.
 */
package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.activity.CategoryItem

internal class ItemsIndexedContentType(private val items: List<CategoryItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
