/*
 * Applies each emitted orientation value to the activity's page ViewPager and records it in the
 * activity's view state.
 */
package com.sy.module_layer_note.activity

import kotlinx.coroutines.flow.FlowCollector

/**
 * 页面方向数据收集器
 *
 * 收集并处理页面方向的变化，更新ViewPager的方向和ViewState。
 */
class NoteEditActivityPageOrientationCollector(private val activity: NoteEditActivity) : FlowCollector<Int> {

    /**
     * 发射页面方向数据
     *
     * 更新ViewPager的方向并同步到ViewState。
     *
     * @param value 收集到的页面方向值（ViewPager2.ORIENTATION_HORIZONTAL或ORIENTATION_VERTICAL）
     */
    override suspend fun emit(value: Int) {
        // The view is updated first, then viewState is replaced with a copy, so the stored
        // orientation matches what the pager was given.
        activity.binding.vpNotePageList.orientation = value
        activity.viewState = activity.viewState.copy(orientation = value)
    }
}
