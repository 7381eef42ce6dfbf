/*
 * Pairs a category with the index of its chosen child category.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.Category

data class CategoryItem(val category: Category,var selectChildIndex:Int)
