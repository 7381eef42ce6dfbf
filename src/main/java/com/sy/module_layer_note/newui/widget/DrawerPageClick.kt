/*
 * Click handler that turns an outline item's 1-based page number into a page index; for example,
 * page 3 becomes index 2.
 */
package com.sy.module_layer_note.newui.widget

import com.sy.module_layer_note.compose.outline.OutlineData

/**
 * 页码点击回调，触发页面跳转
 */
internal class DrawerPageClick(
    private val onPageClick: (Int) -> Unit,
    private val outlineData: OutlineData,
) : () -> Unit {
    override fun invoke() {
        onPageClick(outlineData.outline.pageNum - 1)
    }
}
