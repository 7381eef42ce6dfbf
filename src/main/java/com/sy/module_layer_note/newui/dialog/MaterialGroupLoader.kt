/*
 * Turns the item-list flow for one category into a flow of pairs tagged with that category.
 */
package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.MaterialItem
import com.sy.module_layer_note.func_extension.materialItemList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal suspend fun loadMaterialGroup(category: Category): Flow<Pair<Category, List<MaterialItem>>> {
    // Tagging each emission keeps lists from several category flows distinguishable after they are
    // combined.
    return materialItemList(category._id).map { category to it }
}
