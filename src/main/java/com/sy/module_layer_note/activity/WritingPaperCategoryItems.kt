/*
 * Builds a lazy-list section with one 16 dp rounded swatch per category in childCategoryState,
 * filled with a color derived from its category_name. The swatch equal to the current
 * selectCategory gets a dark border, and all others get a light one. The list is read once per
 * invoke, so every item lambda indexes that same snapshot. Clicks go to CategoryItemClick along
 * with the index, the item and the shared selection state.
 */
package com.sy.module_layer_note.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.getColor3E60A2
import com.sy.module_layer_note.compose.common.getColorE3E3E3
import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.newui.dialog.toColor

class WritingPaperCategoryItems(
	private val childCategoryState: State<List<Category>>,
	private val selectCategory: MutableState<Category>,
	private val categoryItem: CategoryItem
): (LazyListScope) -> Unit {
	override fun invoke(it: LazyListScope) {
		val list = childCategoryState.value
		val key = CategoryItemIndexKey
		// Here `it` is the item index, which stays within 0 until list.size because that size is
		// passed as count below.
		val itemContent: @Composable LazyItemScope.(Int) -> Unit = {
			val item = list[it]
			Box(
				modifier = Modifier
					.size(size = 16.dp)
					.background(
						color = item.category_name.toColor,
						shape = RoundedCornerShape(size = 3.dp)
					)
					.border(
						width = 1.dp,
						color = when (selectCategory.value) {
							// The match is by equality with the selected category.
							item -> getColor3E60A2()
							else -> getColorE3E3E3()
						},
						shape = RoundedCornerShape(size = 3.dp)
					)
					.click(onClick = CategoryItemClick(
						categoryItem = categoryItem,
						it = it,
						item = item,
						selectCategory = selectCategory
					))
			)
		}
		// A null key would make the lazy list key its items by position.
		val keyElement = when(key) {
			null -> null
			else -> CategoryItemKey(key = key, list = list)
		}
		// No content type; the item at the index is still read
		val contentTypeElement = { index: Int ->
			list[index]
			null
		}
		it.items(
			count = list.size,
			key = keyElement,
			contentType = contentTypeElement,
			itemContent = itemContent
		)
	}
}
