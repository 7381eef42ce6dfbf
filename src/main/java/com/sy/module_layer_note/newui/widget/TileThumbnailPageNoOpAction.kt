/*
 * A shared callback with no arguments that does nothing when invoked.
 */
package com.sy.module_layer_note.newui.widget

internal object TileThumbnailPageNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
