package com.sy.module_layer_note.newui

/**
 * Maps a list position to the content type computed for that item.
 */
class ColorPickItemType(private val contentType: (Any?) -> Any?,private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
