/*
 * Click action that reports an outline entry's page number, minus one, to a callback.
 */
package com.sy.module_layer_note.newui.widget

import com.sy.module_layer_note.compose.outline.OutlineData

class OutlinePageClick(private val onPageClick: (Int) -> Unit, private val outlineData: OutlineData) :
    () -> Unit {
    override fun invoke() {
        // Page 1 is reported as 0, page 5 as 4.
        onPageClick(
            outlineData.outline.pageNum - 1
        )
    }
}
