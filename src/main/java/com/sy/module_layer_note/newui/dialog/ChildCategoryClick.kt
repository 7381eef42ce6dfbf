/*
 * Click handler for one child category: it stores the child's index on its parent CategoryItem and
 * then makes that child the selected category shared through the MutableState.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.activity.CategoryItem
import com.sy.module_layer_note.func_extension.Category

internal class ChildCategoryClick(
    private val categoryItem: CategoryItem,
    private val childCategoryIndex: Int,
    private val childCategory: Category,
    private val selectCategory: MutableState<Category>
):()->Unit {
    override fun invoke() {
       selectChild()
    }
     fun selectChild() {
        categoryItem.selectChildIndex = childCategoryIndex
        selectCategory.value = childCategory
    }
}
