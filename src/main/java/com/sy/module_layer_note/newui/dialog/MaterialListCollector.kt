/*
 * Flow collector that writes each emitted material-item list into a Compose state it was given.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState

import com.sy.module_layer_note.func_extension.MaterialItem

import kotlinx.coroutines.flow.FlowCollector

internal class MaterialListCollector<T : Any?>(
    private val materialItemList: MutableState<List<MaterialItem>>
) : FlowCollector<List<MaterialItem>> {
    override suspend fun emit(value: List<MaterialItem>) {
        // Replaces the whole list, so the state always holds the latest emission and Compose
        // readers see the change.
        materialItemList.value = value
    }
}
