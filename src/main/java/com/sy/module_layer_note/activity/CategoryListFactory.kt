/*
 * Supplies a fresh Compose state holding an empty category list for each invoke.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.sy.module_layer_note.func_extension.Category

internal object CategoryListFactory : () -> MutableState<List<Category>> {
    override fun invoke(): MutableState<List<Category>> = mutableStateOf(emptyList())
}
