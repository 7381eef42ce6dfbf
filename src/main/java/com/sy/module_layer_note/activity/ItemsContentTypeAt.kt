/*
 * Turns a per-item content-type function into a lookup by index into items.
 */
package com.sy.module_layer_note.activity

private class ItemsContentTypeAt(
	private val contentType: (Any?) -> Any?,
	private val items: List<*>,
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? = contentType(items[index])
}
