/*
 * Wraps rightButtonClick in a function object that forwards each call unchanged.
 */
package com.sy.module_layer_note.compose.common

internal class RightButtonClickAction(private val rightButtonClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        rightButtonClick.invoke()
    }
}
