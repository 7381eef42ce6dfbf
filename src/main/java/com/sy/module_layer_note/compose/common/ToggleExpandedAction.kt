/*
 * Flips the shared Boolean state on each call, so two calls restore it.
 */
package com.sy.module_layer_note.compose.common

import androidx.compose.runtime.MutableState

private class ToggleExpandedAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
