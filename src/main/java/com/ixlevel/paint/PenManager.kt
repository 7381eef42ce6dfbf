/*
 * Chooses the pen class by id: 0 gives a PenCrayon, 3 and 13 a BasePenExtend, and any other id a
 * BasePen with that id. It then sets the colour, the size as a float and the alpha, and each
 * setter restyles the pen's paint.
 */
package com.ixlevel.paint

import android.content.Context
import com.ixlevel.paint.core.BasePen
import com.ixlevel.paint.core.BasePenExtend

/**
 * Makes the pen for an id: 0 the crayon brush, 3 the steel pen, 13 the highlighter (both kept as
 * control points), 100 the eraser; any other id a plain pen.
 */
object PenManager {
    fun getPenById(context: Context, id: Int, color: Int, size: Int, style: Int, alpha: Int): BasePen {
        val pen = when (id) {
            0 -> PenCrayon(id)
            3, 13 -> BasePenExtend(id)
            else -> BasePen(id)
        }
        pen.color = color
        pen.size = size.toFloat()
        pen.alpha = alpha
        return pen
    }
}
