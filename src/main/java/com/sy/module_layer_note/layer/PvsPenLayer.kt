/*
 * Draws each stroke of the path list and finds the strokes an eraser rect touches; both go through
 * setStrokePaint and toAndroidPath, so the hit test matches what is drawn.
 */
package com.sy.module_layer_note.layer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import com.sy.module_layer_note.db.dbsheet.Path

/**
 * Hand-drawn strokes in page coordinates. A stroke keeps its points in pointFList (the default
 * pen) or controllerPoint (steel pen and highlighter); each is drawn as a smooth curve through
 * them.
 */
class PvsPenLayer : PvsLayer() {

    override fun draw(canvas: Canvas, layers: List<PvsLayer>, paint: Paint) {
        if (!layerInfo.isShow) return
        layerInfo.pathLayerInfo.pathList.forEach { path ->
            setStrokePaint(paint, path)
            canvas.drawPath(toAndroidPath(path), paint)
        }
    }

    /**
     * Indexes of the strokes whose drawn outline meets [eraserRectF].
     */
    fun findIntersectsPath(eraserRectF: RectF): List<Int> {
        val paint = Paint()
        val outline = android.graphics.Path()
        val clip = Rect()
        // roundOut grows the float rect out to whole pixels, since Region works in ints.
        eraserRectF.roundOut(clip)
        return layerInfo.pathLayerInfo.pathList.indices.filter { index ->
            val path = layerInfo.pathLayerInfo.pathList[index]
            setStrokePaint(paint, path)
            outline.reset()
            // getFillPath gives the stroke's outline at its width with round caps, so a thick
            // stroke is hit at its edge.
            paint.getFillPath(toAndroidPath(path), outline)
            val region = Region()
            region.setPath(outline, Region(clip)) && !region.isEmpty
        }
    }

    private fun setStrokePaint(paint: Paint, path: Path) {
        paint.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeWidth = path.pathSize
        paint.color = Color.parseColor(path.pathColor)
        // pathAlpha is scaled by layerAlpha, so 200 at 0.5 gives 100.
        paint.alpha = (path.pathAlpha * layerAlpha).toInt().coerceIn(0, 255)
    }

    private fun toAndroidPath(path: Path): android.graphics.Path {
        // controllerPoint is used whenever it is not empty.
        val points: List<PointF> = path.controllerPoint.ifEmpty { path.pointFList }
        val result = android.graphics.Path()
        if (points.isEmpty()) return result
        result.moveTo(points[0].x, points[0].y)
        if (points.size == 1) {
            // A single point gets a segment 0.1 long, so the round cap draws a dot.
            result.lineTo(points[0].x + 0.1f, points[0].y)
            return result
        }
        for (i in 1 until points.size) {
            val previous = points[i - 1]
            val current = points[i]
            // Each curve ends at the midpoint of two neighbours, with the earlier point as
            // control: points (0,0), (10,0), (10,10) give curves to (5,0) and (10,5), then a line
            // to (10,10).
            result.quadTo(previous.x, previous.y, (previous.x + current.x) / 2f, (previous.y + current.y) / 2f)
        }
        result.lineTo(points.last().x, points.last().y)
        return result
    }

    override fun copy(): PvsPenLayer = copyInto(PvsPenLayer())
}
