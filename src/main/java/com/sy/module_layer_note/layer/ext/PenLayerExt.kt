/*
 * Creates pen layers, either from stored info or empty over the paper, and draws a pen layer onto
 * a canvas whose origin is the paper's corner.
 */
package com.sy.module_layer_note.layer.ext

import android.graphics.Canvas
import android.graphics.Paint
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.PathLayerInfo
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.PvsPenLayer
import com.sy.module_layer_note.layer.type.PenType
import com.sy.module_layer_note.layer.type.LayerType

/**
 * 图层类型 4 为画笔图层
 */
fun PvsLayer.isPenLayer() = layerInfo.layerType == LayerType.PEN

/**
 * 通过[LayerInfo]创建画笔图层
 */
fun LayerInfo.createPenLayerByPathInfo(): PvsPenLayer {
    if (layerType != LayerType.PEN) throw IllegalArgumentException("请使用画笔图层信息来创建PvsPenLayer")
    return PvsPenLayer().also { it.layerInfo = this }
}

/**
 * An empty pen layer of this pen over the whole paper.
 */
fun PenType.createEmptyPenLayer(paperLayerInfo: LayerInfo): PvsPenLayer {
    val penLayerInfo = LayerInfo(4).apply {
        // The new layer takes the paper's size, rect and scale, and its translation is the paper's
        // top-left corner, so it lines up with the paper.
        originSize.set(paperLayerInfo.originSize.x, paperLayerInfo.originSize.y)
        showRectF.set(paperLayerInfo.showRectF)
        transPointF.set(showRectF.left, showRectF.top)
        scalePointF.set(paperLayerInfo.scalePointF)
        pathLayerInfo = PathLayerInfo(penType = this@createEmptyPenLayer)
    }
    return PvsPenLayer().also { it.layerInfo = penLayerInfo }
}

/**
 * Draws the strokes onto [canvas] whose origin is the paper's top-left corner.
 */
fun PvsPenLayer.penDraw(canvas: Canvas, paperInfo: LayerInfo) {
    canvas.save()
    // With the paper at (40, 100), a stroke point at (50, 120) lands at (10, 20).
    canvas.translate(-paperInfo.showRectF.left, -paperInfo.showRectF.top)
    // draw resets the paint for each stroke and ignores the layer list, so an empty list and a
    // fresh paint are enough.
    draw(canvas, emptyList(), Paint(Paint.ANTI_ALIAS_FLAG))
    canvas.restore()
}
