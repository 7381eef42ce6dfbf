/*
 * Shared no-op callback for places that need a lambda but should do nothing.
 */
package com.sy.module_layer_note.newui.page

internal object NoteListPageEmpty : () -> Unit {
    override fun invoke() = Unit
}
