package com.sy.module_layer_note.compose.common

private class ClickGuardAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Runs onClick only when isFastClick() returns false; otherwise the click is dropped.
        if (isFastClick().not()) {
            onClick.invoke()
        }
    }
}
