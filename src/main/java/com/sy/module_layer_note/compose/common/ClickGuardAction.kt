package com.sy.module_layer_note.compose.common

internal class ClickGuardAction(private val onClick: () -> Unit, private val interval: Long) : () -> Unit {
    override fun invoke() {
        // Runs onClick only when isFastClick(interval) returns false; otherwise the click is dropped.
        if (isFastClick(interval).not()) {
            onClick.invoke()
        }
    }
}
