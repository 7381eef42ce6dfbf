/*
 * Binds one file to the item-click callback as a no-argument handler.
 */
package com.sy.module_layer_note.newui.page

internal class NoteListItemClick(
    private val onItemClick: (Any) -> Unit,
    private val file: Any,
) : () -> Unit {

    override fun invoke() {
        onItemClick(file)
    }
}
