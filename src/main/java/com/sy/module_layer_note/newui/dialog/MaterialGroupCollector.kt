package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.MaterialItem

import kotlinx.coroutines.flow.FlowCollector

internal class MaterialGroupCollector<T>(
    private val collector: FlowCollector<Pair<Category, List<MaterialItem>>>,
    private val category: Category,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Unchecked cast: a non-list value fails here with ClassCastException, while a list of
        // other element types passes and fails later on use.
        val list = value as List<MaterialItem>
        collector.emit(category to list)
    }
}
