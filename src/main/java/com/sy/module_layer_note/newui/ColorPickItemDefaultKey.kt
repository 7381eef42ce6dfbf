/*
 * A key function that returns null for every item, whatever is passed.
 */
package com.sy.module_layer_note.newui

object ColorPickItemDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
