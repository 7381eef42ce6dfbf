/*
 * Uses each material's _id as its lazy-list item key.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.MaterialItem

object WritingPaperMaterialKey: (MaterialItem) -> Any? {
	override fun invoke(it: MaterialItem): Any? {
		return it._id
	}
}
