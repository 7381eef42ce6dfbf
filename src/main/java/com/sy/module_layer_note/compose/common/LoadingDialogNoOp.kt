/*
 * Module-visible no-argument callback singleton whose invocation does nothing.
 */
package com.sy.module_layer_note.compose.common

internal object LoadingDialogNoOp : () -> Unit {
    override fun invoke() {
    }
}
