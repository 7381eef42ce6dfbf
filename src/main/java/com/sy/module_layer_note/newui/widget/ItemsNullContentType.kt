/*
 * Gives every item a null content type, so all items share one type.
 */
package com.sy.module_layer_note.newui.widget

object ItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
