/*
 * Supplies an empty material-item list wrapped in Compose state, exposed as a no-argument factory
 * function object.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.sy.module_layer_note.func_extension.MaterialItem

internal object EmptyMaterialListState : () -> MutableState<List<MaterialItem>> {
    override fun invoke(): MutableState<List<MaterialItem>> {
        // A new state is created on every call rather than reused.
        return mutableStateOf(emptyList())
    }
}
