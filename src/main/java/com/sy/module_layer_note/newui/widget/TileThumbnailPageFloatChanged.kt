/*
 * A Float callback that ignores its value and does nothing.
 */
package com.sy.module_layer_note.newui.widget

internal object TileThumbnailPageFloatChanged : (Float) -> Unit {
    override fun invoke(value: Float) = Unit
}
