/*
 * Turns a per-item key function into a lookup by index; the index must be in range.
 */
package com.sy.module_layer_note.activity

private class ItemsKeyAt(
	private val key: (Any?) -> Any?,
	private val items: List<*>,
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? = key(items[index])
}
