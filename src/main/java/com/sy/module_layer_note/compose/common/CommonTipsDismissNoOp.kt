/*
 * Default onDismiss for CommonTipsDialog; dismissing then runs nothing extra.
 */
package com.sy.module_layer_note.compose.common

/**
 * Singleton callback that does nothing when invoked, passed where a listener is required.
 */
internal object CommonTipsDismissNoOp : () -> Unit {
    override fun invoke() {
    }
}
