/*
 * Ignores the page number it receives, for places that require a page callback.
 */
package com.sy.module_layer_note.newui.widget

private object NoteEditorDrawerNoOp2 : (Int) -> Unit {
    override fun invoke(page: Int) {}
}
