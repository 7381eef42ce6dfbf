package com.sy.module_layer_note.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * A picture or sticker, drawn through the layer matrix from its own size onto the page.
 */
class PvsImageLayer : PvsLayer() {
    var layerBitmap: Bitmap? = null

    override fun draw(canvas: Canvas, layers: List<PvsLayer>, paint: Paint) {
        val bitmap = layerBitmap ?: return
        if (!layerInfo.isShow) return
        paint.reset()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.alpha = alpha255
        canvas.save()
        canvas.concat(matrix)
        canvas.drawBitmap(bitmap, null, RectF(0f, 0f, layerInfo.originSize.x, layerInfo.originSize.y), paint)
        canvas.restore()
    }

    override fun copy(): PvsImageLayer = copyInto(PvsImageLayer()).also { it.layerBitmap = layerBitmap }
}
