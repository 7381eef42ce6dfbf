/*
 * Starts collecting the activity's text data flow into a collector bound to the same activity.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.getTextData

/**
 * 文本配置数据观察者
 *
 * 观察文本配置数据的变化，实时更新ViewState和当前编辑Fragment的文本配置。
 */
class NoteEditActivityTextDataObserver(private val activity: NoteEditActivity) {

    /**
     * 开始观察文本配置数据
     *
     * 从[getTextData]获取文本配置流，并通过[NoteEditActivityTextDataCollector]进行收集。
     */
    suspend fun observe() {
        // collect suspends while the flow is active, so observe should run in a dedicated
        // coroutine.
        activity.getTextData().collect(NoteEditActivityTextDataCollector(activity))
    }
}
