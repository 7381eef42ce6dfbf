/*
 * Content-type function that ignores its item and always returns null.
 */
package com.sy.module_layer_note.activity

private object ItemsNullContentType : (Any?) -> Nothing? {
	override fun invoke(item: Any?): Nothing? = null
}
