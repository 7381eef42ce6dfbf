/*
 * Maps a lazy-list index to the content type of the item there.
 */
package com.sy.module_layer_note.activity

class WritingPaperMaterialContentTypeAt(
	private val contentType: (Any?) -> Any?,
	private val items: List<*>
): (Int) -> Any? {
	
	override fun invoke(index: Int): Any? {
		return contentType(items[index])
	}
}
