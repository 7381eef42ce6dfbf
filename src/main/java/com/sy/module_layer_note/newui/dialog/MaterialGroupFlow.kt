/*
 * Flow that re-emits every upstream list paired with one fixed category; each collection collects
 * upstream anew, routing values through MaterialGroupCollector.
 */
package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.MaterialItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MaterialGroupFlow(
    private val upstream: Flow<List<MaterialItem>>,
    private val category: Category,
) : Flow<Pair<Category, List<MaterialItem>>> {
    override suspend fun collect(collector: FlowCollector<Pair<Category, List<MaterialItem>>>) {
        upstream.collect(MaterialGroupCollector(collector, category))
    }
}
