package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState

import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.MaterialItem

import kotlinx.coroutines.flow.FlowCollector

internal class MaterialGroupCollector<T: Any?>(
    private val materialItemList: MutableState<Map<Category, List<MaterialItem>>>
): FlowCollector<Pair<Category, List<MaterialItem>>> {
    override suspend fun emit(value: Pair<Category, List<MaterialItem>>) {
        // Copying into a new map and assigning it replaces the state object, so Compose sees a
        // change; a later emission for the same category overwrites the earlier list.
        materialItemList.value = materialItemList.value.toMutableMap().apply {
            put(value.first, value.second)
        }
    }
}
