/*
 * Binds a page index to its click callback as a no-argument action.
 */
package com.sy.module_layer_note.newui.widget

class TiltThumbnailPageClick(
    private val onPageClick: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onPageClick(index)
    }

}
