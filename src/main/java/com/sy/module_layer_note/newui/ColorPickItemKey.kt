package com.sy.module_layer_note.newui

/**
 * Maps a list position to the key computed for that item.
 */
class ColorPickItemKey(private val key: (Any?) -> Any?,private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int) = key(items[i])
}
