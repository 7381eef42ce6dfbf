/*
 * Starts collecting the activity's shape data flow into a collector bound to the same activity.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.getShapeData

/**
 * 形状配置数据观察者
 *
 * 观察形状配置数据的变化，实时更新ViewState、拖动矩形视图的形状配置，
 * 并在形状选择菜单时更新触摸图层。
 */
class NoteEditActivityShapeDataObserver(private val activity: NoteEditActivity) {

    /**
     * 开始观察形状配置数据
     *
     * 从[getShapeData]获取形状配置流，并通过[NoteEditActivityShapeDataCollector]进行收集。
     */
    suspend fun observe() {
        // collect suspends until the flow completes or the coroutine is cancelled, so this call
        // does not return while shapes keep arriving.
        activity.getShapeData().collect(NoteEditActivityShapeDataCollector(activity))
    }
}
