/*
 * Key function that returns null for every item, so no explicit item key is supplied.
 */
package com.sy.module_layer_note.newui

object HistoryColorDefaultKey : (Any) -> Any? {
    override fun invoke(item: Any) = null
}
