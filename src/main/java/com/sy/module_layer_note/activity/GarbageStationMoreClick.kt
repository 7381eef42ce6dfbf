/*
 * Binds an index and a file to onMoreClick, giving a no-argument click handler.
 */
package com.sy.module_layer_note.activity

internal class GarbageStationMoreClick(
    private val onMoreClick: (Int, Any) -> Unit,
    private val index: Int,
    private val file: Any,
) : () -> Unit {
    override fun invoke() {
        onMoreClick(index, file)
    }
}
