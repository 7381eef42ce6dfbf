/*
 * Adapts a per-item content-type lambda to the index-based form a lazy grid expects by looking up
 * the history color at that index.
 */
package com.sy.module_layer_note.newui

import com.sy.module_layer_note.db.dbsheet.HistoryColor

class HistoryColorContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<HistoryColor>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType.invoke(items[index])
}
