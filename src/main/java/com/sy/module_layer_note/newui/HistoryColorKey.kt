/*
 * Maps a grid index to an item key by passing the history color at that index to the wrapped key
 * lambda.
 */
package com.sy.module_layer_note.newui

import com.sy.module_layer_note.db.dbsheet.HistoryColor

class HistoryColorKey(
    private val key: (Any) -> Any?,
    private val items: List<HistoryColor>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key.invoke(items[index])
}
