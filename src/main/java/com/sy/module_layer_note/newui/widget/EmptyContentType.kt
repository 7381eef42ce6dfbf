/*
 * Function object that ignores its item and always returns null.
 */
package com.sy.module_layer_note.newui.widget

object EmptyContentType: (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
