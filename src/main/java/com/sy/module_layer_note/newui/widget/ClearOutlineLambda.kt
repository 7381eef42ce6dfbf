/*
 * Adapts a given clear-outline callback into a standalone () -> Unit object.
 */
package com.sy.module_layer_note.newui.widget

private class ClearOutlineLambda(private val clearOutline: () -> Unit) : () -> Unit {
    override fun invoke() {
        clearOutline()
    }
}
