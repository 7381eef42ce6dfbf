/*
 * Wraps a material-list flow so each emission reaches collectors as a pair with its category, via
 * CategoryMaterialCollector.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.Category
import com.sy.module_layer_note.func_extension.MaterialItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将素材列表 Flow 映射为 (分类, 素材列表) 的 Flow
 */
class CategoryMaterialFlow constructor(
    private val flow: Flow<List<MaterialItem>>,
    private val category: Category
) : Flow<Pair<Category, List<MaterialItem>>> {
    /**
     * Each collect call collects the wrapped flow again, so every collector gets its own upstream
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Category, List<MaterialItem>>>) {
        flow.collect(
            collector = CategoryMaterialCollector(
                collector = collector,
                category = category
            )
        )
    }
}
