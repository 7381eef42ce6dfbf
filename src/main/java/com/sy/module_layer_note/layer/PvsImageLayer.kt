/*
 * Draws a bitmap stretched into showRectF with filtering and the layer's alpha, and copies share
 * one Bitmap object.
 */
package com.sy.module_layer_note.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/**
 * A picture or sticker, drawn into the layer's rect turned by its rotation (the selection frame
 * and copies move that rect).
 */
class PvsImageLayer : PvsLayer() {
    var layerBitmap: Bitmap? = null

    override fun draw(canvas: Canvas, layers: List<PvsLayer>, paint: Paint) {
        val bitmap = layerBitmap ?: return
        if (!layerInfo.isShow) return
        // The paint is shared by every layer, so it is reset first and no earlier setting carries
        // over.
        paint.reset()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.alpha = alpha255
        val showRectF = layerInfo.showRectF
        // Save and restore keep the rotation to this bitmap alone.
        canvas.save()
        canvas.rotate(layerInfo.rotation, showRectF.centerX(), showRectF.centerY())
        canvas.drawBitmap(bitmap, null, showRectF, paint)
        canvas.restore()
    }

    override fun copy(): PvsImageLayer = copyInto(PvsImageLayer()).also { it.layerBitmap = layerBitmap }
}
