/*
 * Returns null for every item, so no content type is set.
 */
package com.sy.module_layer_note.activity

object WritingPaperMaterialNoType: (Any?) -> Any? {

	override fun invoke(it: Any?): Nothing? {
		return null
	}
}
