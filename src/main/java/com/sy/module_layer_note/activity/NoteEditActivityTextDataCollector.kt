/*
 * Stores each emitted text configuration in the activity's view state and forwards it to the
 * current edit fragment.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.entity.TextData
import kotlinx.coroutines.flow.FlowCollector

/**
 * 文本配置数据收集器
 *
 * 收集并处理文本配置数据的变化，更新ViewState和当前编辑Fragment的文本配置。
 */
class NoteEditActivityTextDataCollector(private val activity: NoteEditActivity) : FlowCollector<TextData> {

    /**
     * 发射文本配置数据
     *
     * 更新ViewState中的文本配置，并同步到当前编辑Fragment的文本配置中。
     *
     * @param value 收集到的文本配置数据
     */
    override suspend fun emit(value: TextData) {
        activity.viewState = activity.viewState.copy(textData = value)
        // viewState is updated first, so it holds the new text data even when no edit fragment
        // exists and the forward is skipped.
        activity.getCurrentEditFragment()?.updateTextConfig(value)
    }
}
