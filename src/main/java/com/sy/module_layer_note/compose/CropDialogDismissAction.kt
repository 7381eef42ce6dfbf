/*
 * Wraps a dismiss callback as a function object that forwards each call.
 */
package com.sy.module_layer_note.compose

internal class CropDialogDismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss.invoke()
    }
}
