/*
 * Function object that returns a new Compose mutable state starting with an empty category list, a
 * separate one on each invocation.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.sy.module_layer_note.func_extension.Category

private object CategoryListStateFactory : () -> MutableState<List<Category>> {
    override fun invoke(): MutableState<List<Category>> =
        mutableStateOf<List<Category>>(emptyList())
}
