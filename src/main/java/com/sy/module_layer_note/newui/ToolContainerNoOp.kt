/*
 * A callback that does nothing; invoking it has no effect.
 */
package com.sy.module_layer_note.newui

internal class ToolContainerNoOp : () -> Unit {
    override fun invoke() {
    }
}
