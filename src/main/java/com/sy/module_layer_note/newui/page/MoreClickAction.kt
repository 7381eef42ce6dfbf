/*
 * Zero-argument click handler that forwards its stored index and file to the more-options
 * callback.
 */
package com.sy.module_layer_note.newui.page

internal class MoreClickAction(
    private val onMoreClick: (Int, Any) -> Unit,
    private val index: Int,
    private val file: Any,
) : () -> Unit {

    override fun invoke() {
        onMoreClick(index, file)
    }
}
