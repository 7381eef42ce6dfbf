/*
 * Ignores its argument and always returns null, whatever the input.
 */
package com.sy.module_layer_note.newui.dialog

object NoItemKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
