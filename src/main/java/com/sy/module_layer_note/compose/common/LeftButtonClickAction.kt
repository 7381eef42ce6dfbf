/*
 * Wraps leftButtonClick in a function object that forwards each call unchanged.
 */
package com.sy.module_layer_note.compose.common

internal class LeftButtonClickAction(private val leftButtonClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        leftButtonClick.invoke()
    }
}
