/*
 * Turns a per-material content-type function into an index lookup over a fixed list, and an index
 * outside the list throws.
 */
package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.func_extension.MaterialItem

class ContentTypeAt(
    private val contentType: (MaterialItem) -> Any,
    private val items: List<MaterialItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
