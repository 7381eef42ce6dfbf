/*
 * Tags every material list from an upstream flow with one fixed category before passing it on.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.MaterialItem

import kotlinx.coroutines.flow.FlowCollector

/**
 * 将收到的素材列表与分类组成 Pair 后转发
 */
class CategoryMaterialCollector constructor(
    private val collector: FlowCollector<Pair<Category, List<MaterialItem>>>,
    private val category: Category
) : FlowCollector<List<MaterialItem>> {
    /**
     * Suspends until the downstream collector has handled the pair.
     */
    override suspend fun emit(value: List<MaterialItem>) {
        collector.emit(Pair(category, value))
    }
}
