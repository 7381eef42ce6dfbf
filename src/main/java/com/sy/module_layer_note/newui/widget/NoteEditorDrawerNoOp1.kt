/*
 * An empty () -> Unit callback for places that need a handler but no action.
 */
package com.sy.module_layer_note.newui.widget

private object NoteEditorDrawerNoOp1 : () -> Unit {
    override fun invoke() {}
}
