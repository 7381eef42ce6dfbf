/*
 * A layout callback that writes the measured node's bounds, relative to its parent, into
 * fontSizeRect.
 */
package com.sy.module_layer_note.newui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent

private class FontSizeRectCallback(private val fontSizeRect: MutableState<Rect>) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // After each layout pass, anything reading fontSizeRect gets the latest position and size.
        fontSizeRect.value = it.boundsInParent()
    }
}
