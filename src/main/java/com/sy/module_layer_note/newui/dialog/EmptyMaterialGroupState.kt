/*
 * Supplies an empty category-to-items map wrapped in Compose state, exposed as a no-argument
 * factory function object.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.MaterialItem

internal object EmptyMaterialGroupState: () -> MutableState<Map<Category, List<MaterialItem>>> {
    override fun invoke(): MutableState<Map<Category, List<MaterialItem>>> {
        // Each call builds a new state object, so separate callers never share or mutate one
        // instance.
        return mutableStateOf(emptyMap())
    }
}
