/*
 * Keeps a category's material list in saveable state keyed by its id; it starts empty and is
 * filled by collecting materialItemList for as long as it stays empty.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.MaterialItem
import com.sy.module_layer_note.func_extension.materialItemList

@Composable
fun rememberMaterialState(category: Category): State<List<MaterialItem>> = rememberSaveable(category._id, key = category._id) {
    mutableStateOf(listOf<MaterialItem>())
}.apply {
    // Once a non-empty list arrives, the next recomposition drops this effect and its collection
    // is cancelled. Empty emissions keep it collecting.
    if (value.isEmpty()) {
        LaunchedEffect(category) {
            materialItemList(category._id).collect { value = it }
        }
    }
}
