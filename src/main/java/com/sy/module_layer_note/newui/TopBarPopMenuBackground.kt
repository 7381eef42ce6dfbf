/*
 * Paints menuBg over the whole area of the DrawScope it is given, stretched to that scope's
 * current size.
 */
package com.sy.module_layer_note.newui

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

internal class TopBarPopMenuBackground(private val menuBg:Painter):(DrawScope)->Unit{
    override fun invoke(drawBehind: DrawScope) {
        with(drawBehind){
            menuBg.run {
                draw(drawContext.size)
            }
        }
    }

}
