/*
 * Draws the paper as a rect filled with bgColor and then its picture over it, both through one
 * paint carrying the layer's alpha.
 */
package com.sy.module_layer_note.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * The page's paper: its background colour, then the paper picture, over the paper's rect.
 */
class PvsPaperLayer : PvsLayer() {
    var bgColor: Int = Color.WHITE

    var layerBitmap: Bitmap? = null

    override fun draw(canvas: Canvas, layers: List<PvsLayer>, paint: Paint) {
        if (!layerInfo.isShow) return
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = bgColor
        paint.alpha = alpha255
        canvas.drawRect(layerInfo.showRectF, paint)
        // The picture uses the same paint, alpha included, and where the picture is transparent
        // the colour shows through.
        layerBitmap?.let { canvas.drawBitmap(it, null, layerInfo.showRectF, paint) }
    }

    override fun copy(): PvsPaperLayer = copyInto(PvsPaperLayer()).also {
        it.bgColor = bgColor
        it.layerBitmap = layerBitmap
    }
}
