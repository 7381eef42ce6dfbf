/*
 * Publishes the accumulated outline list to the activity's outlineList when a flow ends with an
 * exception.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.compose.outline.OutlineData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 大纲列表更新器
 *
 * 将累积的新列表设置为大纲列表。
 */
class NoteEditActivityOutlineErrorHandler(
    private val activity: NoteEditActivity,
    private val newOutLineList: MutableList<OutlineData>
) {

    /**
     * 用累积的新列表更新大纲列表
     *
     * @param collector 当前的收集器
     * @param e 流传递的异常
     */
    suspend operator fun invoke(collector: FlowCollector<List<OutlineData>>, e: Throwable) {
        // The collector and exception are ignored. The list instance itself is assigned, so later
        // appends to it also change the published value.
        activity.outlineList.value = newOutLineList
    }
}
