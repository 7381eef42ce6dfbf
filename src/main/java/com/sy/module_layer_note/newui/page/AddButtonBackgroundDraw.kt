/*
 * Draws the held painter as a background that fills whatever DrawScope it is invoked with.
 */
package com.sy.module_layer_note.newui.page

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

internal class AddButtonBackgroundDraw(
    private val menuBg: Painter,
) : (DrawScope) -> Unit {

    override fun invoke(
        drawBehind: DrawScope,
    ) {
        with(menuBg) {
            // The size is read from the scope on every call, so the painter follows the current
            // draw area.
            drawBehind.draw(size = drawBehind.drawContext.size)
        }
    }
}
