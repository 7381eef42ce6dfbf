/*
 * Private no-argument callback singleton that ignores every invocation and does nothing.
 */
package com.sy.module_layer_note.compose.common

private object CustomTextFieldPreviewNoOp : () -> Unit {
    override fun invoke() {
    }
}
