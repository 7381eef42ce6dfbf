/*
 * A layout callback that writes the measured node's bounds, relative to its parent, into fontRect.
 */
package com.sy.module_layer_note.newui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent

private class FontRectCallback(private val fontRect: MutableState<Rect>) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // After each layout pass, anything reading fontRect gets the latest position and size.
        fontRect.value = it.boundsInParent()
    }
}
