/*
 * Suspend function object that stores each list it receives into the wrapped Compose state,
 * replacing the previous list.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState

import com.sy.module_layer_note.func_extension.Category

private class CategoryListSetter(
    private val categoryList: MutableState<List<Category>>,
) : suspend (List<Category>) -> Unit {
    override suspend fun invoke(list: List<Category>) {
        categoryList.value = list
    }
}
