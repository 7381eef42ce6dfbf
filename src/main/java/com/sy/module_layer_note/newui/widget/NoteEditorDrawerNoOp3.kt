/*
 * A second empty () -> Unit callback that behaves the same as NoteEditorDrawerNoOp1.
 */
package com.sy.module_layer_note.newui.widget

private object NoteEditorDrawerNoOp3 : () -> Unit {
    override fun invoke() {}
}
