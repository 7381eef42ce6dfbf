/*
 * An Int callback that ignores the page index and does nothing.
 */
package com.sy.module_layer_note.newui.widget

internal object TileThumbnailPageIndexChanged : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
