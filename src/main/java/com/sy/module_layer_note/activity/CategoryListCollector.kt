/*
 * Collects category lists by writing each emitted list into the shared Compose state.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState

import com.sy.module_layer_note.func_extension.Category

internal class CategoryListCollector(
    private val categoryList: MutableState<List<Category>>
) : suspend (List<Category>) -> Unit {
    override suspend fun invoke(value: List<Category>) {
        categoryList.value = value
    }
}
