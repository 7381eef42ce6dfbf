/*
 * Int mapping to the negative, for example 3 to -3; Int.MIN_VALUE overflows to itself.
 */
package com.sy.module_layer_note.newui.widget

internal object TileThumbnailPageNegate : (Int) -> Int {
    override fun invoke(v: Int) = -v
}
