/*
 * Int mapping that returns its argument unchanged, for example 7 to 7.
 */
package com.sy.module_layer_note.newui.widget

internal object TileThumbnailPageIdentity : (Int) -> Int {
    override fun invoke(v: Int) = v
}
