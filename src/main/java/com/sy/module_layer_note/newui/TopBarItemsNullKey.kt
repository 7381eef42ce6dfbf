/*
 * Returns null for any argument, so every item gets no key.
 */
package com.sy.module_layer_note.newui

internal class TopBarItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
