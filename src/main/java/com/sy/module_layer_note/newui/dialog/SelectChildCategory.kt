/*
 * Action that stores a child material as the selected material, then sets the parent-category
 * state to -1.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.func_extension.MaterialItem

class SelectChildCategory(
    private val selectCategoryMaterial: MutableState<MaterialItem>,
    private val childCategoryMaterial: MaterialItem,
    private val selectParentCategory: MutableState<Int>,
) : () -> Unit {
        /**
         * Both lines are Compose state writes, so composables that read either state recompose.
         */
        override fun invoke() {
            //设置选中id
            selectCategoryMaterial.value = childCategoryMaterial
            //关闭对应列表
            selectParentCategory.value = -1
        }
    }
