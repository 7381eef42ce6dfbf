/*
 * Base of every layer kind: it holds the LayerInfo, builds the matrix from it and makes copies,
 * while subclasses draw with a shared Paint and read alpha255 for opacity.
 */
package com.sy.module_layer_note.layer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.google.gson.Gson
import com.sy.module_layer_note.db.dbsheet.LayerInfo

/**
 * One layer of a page as the canvas draws it, made from its [LayerInfo]. [matrix] maps the
 * layer's own content (its originSize) onto the page; text layers are drawn through it, the others
 * from their info in page coordinates. [layerAlpha] dims a layer while it is edited.
 */
abstract class PvsLayer {
    var layerInfo: LayerInfo = LayerInfo()

    val matrix = Matrix()

    var layerAlpha = 1f

    var objectId: Long
        get() = layerInfo.layerId
        set(value) {
            layerInfo.layerId = value
        }

    abstract fun draw(canvas: Canvas, layers: List<PvsLayer>, paint: Paint)

    /**
     * A separate layer with the same id: its info is a deep copy (through Gson, the form the note
     * stores it in), so later edits of either leave the other as it was.
     */
    abstract fun copy(): PvsLayer

    protected fun <T : PvsLayer> copyInto(layer: T): T {
        // The JSON round trip builds new nested objects, so no rect or point is shared with the
        // copy.
        layer.layerInfo = Gson().fromJson(Gson().toJson(layerInfo), LayerInfo::class.java)
        layer.matrix.set(matrix)
        layer.layerAlpha = layerAlpha
        return layer
    }

    /**
     * The matrix from the layer's scale, position and rotation.
     */
    fun resetMatrix() {
        // Scale comes before translate, so the translation is not scaled: with scale (2,2) and
        // translation (10,20), content point (5,5) goes to (10,10), then to (20,30), and is then
        // turned about showRectF's centre.
        matrix.reset()
        matrix.postScale(layerInfo.scalePointF.x, layerInfo.scalePointF.y)
        matrix.postTranslate(layerInfo.transPointF.x, layerInfo.transPointF.y)
        matrix.postRotate(layerInfo.rotation, layerInfo.showRectF.centerX(), layerInfo.showRectF.centerY())
    }

    /**
     * A layerAlpha of 0.5 gives 127, and values outside 0..1 are clamped to 0 or 255.
     */
    protected val alpha255: Int get() = (layerAlpha * 255).toInt().coerceIn(0, 255)
}
