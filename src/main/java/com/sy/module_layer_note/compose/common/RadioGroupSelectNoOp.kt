/*
 * Private selection callback singleton that ignores the chosen option index.
 */
package com.sy.module_layer_note.compose.common

private object RadioGroupSelectNoOp : (Int) -> Unit {
    override fun invoke(option: Int) {
    }
}
