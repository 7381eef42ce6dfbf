/*
 * Starts collecting the activity's page orientation flow into a collector bound to the same
 * activity.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.getPageOrientation

/**
 * 页面方向观察者
 *
 * 观察页面方向的变化，实时更新ViewPager的方向。
 */
class NoteEditActivityPageOrientationObserver(private val activity: NoteEditActivity) {

    /**
     * 开始观察页面方向
     *
     * 从[getPageOrientation]获取页面方向流，并通过[NoteEditActivityPageOrientationCollector]进行收集。
     */
    suspend fun observe() {
        // collect suspends for as long as the flow stays active, so observe should run in its own
        // coroutine.
        activity.getPageOrientation().collect(NoteEditActivityPageOrientationCollector(activity))
    }
}
