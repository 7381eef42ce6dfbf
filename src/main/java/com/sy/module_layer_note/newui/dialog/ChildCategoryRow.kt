/*
 * Fills a LazyRow with the current child categories, keyed by each category's _id, and draws each
 * one with ChildCategoryItemContent.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sy.module_layer_note.activity.CategoryItem
import com.sy.module_layer_note.func_extension.Category

internal class ChildCategoryRow(
    private val childCategoryState: State<List<Category>>,
    private val selectCategory: MutableState<Category>,
    private val categoryItem: CategoryItem
) :(LazyListScope) -> Unit{
    override fun invoke(lazyRow: LazyListScope) {
       // The list is read once, so the count, keys, content types and item content all use the
       // same snapshot; duplicate _id values would break the lazy list's unique-key rule.
       val value = childCategoryState.value
       lazyRow.items(
           value.size,
           ChildCategoryKeyFunction(WritingPaperChildKey, value),
           ChildCategoryContentType(value),
           { ChildCategoryItemContent(value, selectCategory, categoryItem)(this, it) }
       )
    }


}
