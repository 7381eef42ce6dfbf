/*
 * Binds a file to onItemClick, giving a no-argument click handler for that item.
 */
package com.sy.module_layer_note.activity

internal class GarbageStationNoteItemClick(
    private val onItemClick: (Any) -> Unit,
    private val file: Any,
) : () -> Unit {
    override fun invoke() {
        onItemClick(file)
    }
}
