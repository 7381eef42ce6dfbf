/*
 * Draws each path of the layer as a shape through drawShape, with one shape type for the whole
 * layer and each path's own colour, alpha and width.
 */
package com.sy.module_layer_note.layer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.sy.module_layer_note.db.dbsheet.Path
import com.sy.module_layer_note.func_extension.dp2px
import com.sy.module_layer_note.layer.ext.drawShape

/**
 * Shapes of one kind, each from its start and end point, in page coordinates.
 */
class PvsShapeLayer : PvsLayer() {

    override fun draw(canvas: Canvas, layers: List<PvsLayer>, paint: Paint) {
        if (!layerInfo.isShow) return
        layerInfo.shapeLayerInfo.pathList.forEach { path ->
            // A shape still being started has no end point yet.
            if (path.pointFList.size < 2) return@forEach
            paint.reset()
            paint.isAntiAlias = true
            // The width is dp2px of pathSize, not pathSize as pen strokes use it.
            paint.strokeWidth = strokeWidth(path)
            paint.color = Color.parseColor(path.pathColor)
            // pathAlpha is scaled by the layer's dimming, so 255 at 0.4 gives 102.
            paint.alpha = (path.pathAlpha * layerAlpha).toInt().coerceIn(0, 255)
            canvas.drawShape(paint, layerInfo.shapeLayerInfo.shapeType, path)
        }
    }

    /**
     * Shape sizes are kept in dp.
     */
    fun strokeWidth(path: Path): Float = path.pathSize.dp2px

    override fun copy(): PvsShapeLayer = copyInto(PvsShapeLayer())
}
