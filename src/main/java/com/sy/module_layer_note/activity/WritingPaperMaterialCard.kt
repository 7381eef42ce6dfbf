/*
 * Shows one material's cover, loaded asynchronously by Coil, filling the card, with the material's
 * name as its content description.
 */
package com.sy.module_layer_note.activity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import coil.compose.AsyncImage

import com.sy.module_layer_note.func_extension.MaterialItem

class WritingPaperMaterialCard(
	private val childCategoryMaterial: MaterialItem
): @Composable (ColumnScope) -> Unit {
	@Composable
	override fun invoke(it: ColumnScope) {
		AsyncImage(
			modifier = Modifier.fillMaxSize(),
			model = childCategoryMaterial.cover,
			contentDescription = childCategoryMaterial.material_name
		)
	}
}
