/*
 * Resolves an index to its list item and returns that item's key, and an out-of-range index
 * throws.
 */
package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.func_extension.MaterialItem

class KeyAt(
    private val key: (MaterialItem) -> Any,
    private val items: List<MaterialItem>,
) : (Int) -> Any {
    override fun invoke(value: Int): Any = key(items[value])
}
