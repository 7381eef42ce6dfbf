/*
 * Click handler that writes this material's cover into the shared paper state, updating whatever
 * reads it.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState

import com.sy.module_layer_note.func_extension.MaterialItem

class WritingPaperSelectCover(
	private val paper: MutableState<String>,
	private val childCategoryMaterial: MaterialItem
): () -> Unit {
	
	override fun invoke() {
		// 选择当前cover
		paper.value = childCategoryMaterial.cover
	}
}
