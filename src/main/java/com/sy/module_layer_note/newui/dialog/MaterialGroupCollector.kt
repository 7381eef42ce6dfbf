/*
 * Two flow collectors: one tags each upstream list with a fixed category, the other merges tagged
 * pairs into a map state.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState

import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.MaterialItem

import kotlinx.coroutines.flow.FlowCollector

internal class MaterialGroupCollector<T>(
    private val collector: FlowCollector<Pair<Category, List<MaterialItem>>>,
    private val category: Category,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the List type is checked at runtime; element types are erased and go unchecked.
        val list = value as List<MaterialItem>
        collector.emit(category to list)
    }
}

/**
 * Merges each tagged list into the category map state (the collector of MaterialGroupCollector.2.kt,
 * named apart from the tagging collector above).
 */
internal class MaterialGroupMapCollector(
    private val materialItemList: MutableState<Map<Category, List<MaterialItem>>>
): FlowCollector<Pair<Category, List<MaterialItem>>> {
    override suspend fun emit(value: Pair<Category, List<MaterialItem>>) {
        // Copies, then replaces the map, so a repeated category overwrites its list: {A:[x]} then
        // (A,[]) gives {A:[]}.
        materialItemList.value = materialItemList.value.toMutableMap().apply {
            put(value.first, value.second)
        }
    }
}
