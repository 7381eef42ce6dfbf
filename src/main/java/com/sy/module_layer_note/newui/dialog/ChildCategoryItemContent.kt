/*
 * Draws one child category in a lazy row as a 16dp rounded square filled with a colour derived
 * from its category_name. Its outline shows whether it is the current selection, and a tap is
 * wired to ChildCategoryClick with its index. The shared selectCategory state links the drawing
 * and the click handler.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sy.module_layer_note.activity.CategoryItem
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.getColor3E60A2
import com.sy.module_layer_note.compose.common.getColorE3E3E3
import com.sy.module_layer_note.func_extension.Category

internal class ChildCategoryItemContent(
    private val items: List<Category>,
    private  val selectCategory: MutableState<Category>,
    private val categoryItem: CategoryItem
) :@Composable (LazyItemScope, Int)->Unit{
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy row, which ChildCategoryRow sizes to this same list, so it
        // stays within items.
        val category = items[index]
        // Reading selectCategory.value here subscribes the item, so a new selection recomposes it
        // and moves the getColor3E60A2 border to the chosen square; the other squares keep
        // getColorE3E3E3.
        Box(
            modifier = Modifier
                .size(16.dp)
                .background(category.category_name.toColor, RoundedCornerShape(3.dp))
                .border(
                    1.dp,
                    if (selectCategory.value == category) getColor3E60A2() else getColorE3E3E3(),
                    RoundedCornerShape(3.dp)
                )
                .click(
                    function = ChildCategoryClick(
                        categoryItem = categoryItem,
                        childCategoryIndex = index,
                        childCategory = category,
                        selectCategory = selectCategory
                    )
                )
        )
    }

}
