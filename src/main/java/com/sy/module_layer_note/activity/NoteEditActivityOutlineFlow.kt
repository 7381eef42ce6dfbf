/*
 * Wraps formatted outline data in a single-emission Flow for downstream collection.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.compose.outline.OutlineData
import com.sy.module_layer_note.compose.outline.formatOutlineData
import com.sy.module_layer_note.db.dbsheet.Outline
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * 大纲数据流处理类
 *
 * 将原始大纲列表转换为Flow数据流，用于构建大纲树结构。
 */
class NoteEditActivityOutlineFlow {

    /**
     * 将大纲列表转换为Flow数据流
     *
     * @param list 原始大纲数据列表
     * @return 格式化后的大纲数据Flow流
     */
    suspend operator fun invoke(list: List<Outline>): Flow<List<OutlineData>> {
        // formatOutlineData runs when invoke is called, before any collection. flowOf then emits
        // that one list and completes, so even an empty input yields one emission.
        return flowOf(formatOutlineData(list, false, emptyList()))
    }
}
