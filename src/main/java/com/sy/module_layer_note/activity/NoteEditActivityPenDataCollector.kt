/*
 * Stores each emitted pen configuration in the activity's view state and pushes it to the current
 * edit fragment's drag rectangle.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.entity.PenData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 笔配置数据收集器
 *
 * 收集并处理笔配置数据的变化，更新ViewState和拖动矩形视图的笔配置。
 */
class NoteEditActivityPenDataCollector(private val activity: NoteEditActivity) : FlowCollector<PenData> {

    /**
     * 发射笔配置数据
     *
     * 更新ViewState中的笔配置，并同步到当前编辑Fragment的拖动矩形视图中。
     *
     * @param value 收集到的笔配置数据
     */
    override suspend fun emit(value: PenData) {
        activity.viewState = activity.viewState.copy(penData = value)
        // With no current fragment or no dragRectView, only viewState changes; the safe calls skip
        // the push.
        activity.getCurrentEditFragment()?.dragRectView?.setPenConfig(value)
    }
}
