/*
 * Private no-argument callback singleton whose invocation does nothing at all.
 */
package com.sy.module_layer_note.compose.common

private object ClickNoOp : () -> Unit {
    override fun invoke() {

    }
}
