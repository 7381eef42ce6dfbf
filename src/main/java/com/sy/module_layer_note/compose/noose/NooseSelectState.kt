/*
 * Models a lasso selection on the note canvas and the edits made through it. checkSelect turns a
 * drawn lasso path into the layers it catches and records each caught stroke or shape as a layer
 * plus an index. computeShowRectF then boxes that selection, while transform, move and updateColor
 * change the layers' data in place. A OneSelectPath indexes straight into a layer's path list, so
 * it stays valid only while that list is not reordered or shortened.
 */
package com.sy.module_layer_note.compose.noose

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Region
import android.graphics.RectF
import com.sy.module_layer_note.db.dbsheet.Path
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.ext.isImageLayer
import com.sy.module_layer_note.layer.ext.isPenLayer
import com.sy.module_layer_note.layer.ext.isShapeLayer
import com.sy.module_layer_note.layer.ext.isTextLayer
import com.sy.module_layer_note.layer.type.NooseLayerType
import com.sy.module_layer_note.layer.type.PenType

/** The lasso's form: a free path, or a rectangle dragged corner to corner. */
enum class NooseType { AUTO, RECTANGLE }

/** What the finger does with the lasso's selection box. */
sealed class NooseEvent {
    object Idle : NooseEvent()
    object DragMove : NooseEvent()
    object DragRotation : NooseEvent()
    object OutSize : NooseEvent()
    data class DragScale(
        val isIsInLeftTopRectF: Boolean,
        val isIsInLeftBottomRectF: Boolean,
        val isIsInRightTopRectF: Boolean,
        val isIsInRightBottomRectF: Boolean,
    ) : NooseEvent()
}

/** One stroke or shape of a pen or shape layer, taken by the lasso. */
data class OneSelectPath(val layer: PvsLayer, val pathIndexInLayer: Int)

/**
 * Reads the shape list for shape layers and the pen list otherwise; an index past the end of the
 * list throws.
 */
fun OneSelectPath.getPath(): Path =
    if (layer.isShapeLayer()) layer.layerInfo.shapeLayerInfo.pathList[pathIndexInLayer]
    else layer.layerInfo.pathLayerInfo.pathList[pathIndexInLayer]

/** The lasso's selection: the box it shows, the layers and the single paths it took. */
data class NooseSelectState(
    val showRectF: RectF,
    val selectLayers: List<PvsLayer>,
    val selectPaths: List<OneSelectPath>,
    var angle: Float = 0f,
)

/** How far the selection was turned, in degrees. */
val NooseSelectState.rotation get() = angle

/** Turning and scaling move the points of strokes and shapes, so only a selection of those offers them. */
fun getCanRotate(selectState: NooseSelectState) = selectState.selectLayers.all { it.isPenLayer() || it.isShapeLayer() }

/**
 * Follows the same rule as rotation; an empty selection passes both checks, since all() on an
 * empty list is true.
 */
fun getCanScale(selectState: NooseSelectState) = getCanRotate(selectState)


/** Recolours the selected strokes, shapes and texts. */
fun NooseSelectState.updateColor(color: String) {
    // Only the caught paths change, so other strokes in the same pen layer keep their colour;
    // picture layers are left as they are.
    selectPaths.forEach { it.getPath().pathColor = color }
    selectLayers.filter { it.isTextLayer() }.forEach { it.layerInfo.textLayerInfo.textColor = color }
}

/** A copied (or screenshot) set of layers waiting to be pasted around [centerPoint]. */
data class NooseCopyState(val centerPoint: PointF, val copyLayers: List<PvsLayer>, val screenShot: Boolean)

/**
 * Order matters: the image and text tests run before the pen test. Eraser strokes and unknown
 * layers map to null, and because types holds no null they are never lasso-selected.
 */
private fun PvsLayer.nooseLayerType(): NooseLayerType? = when {
    isImageLayer() -> NooseLayerType.IMAGE
    isTextLayer() -> NooseLayerType.TEXT
    isShapeLayer() -> NooseLayerType.SHAPE
    isPenLayer() -> when (layerInfo.pathLayerInfo.penType) {
        PenType.PEN_STEEL -> NooseLayerType.PEN_STEEL
        PenType.PEN_HIGHLIGHTER -> NooseLayerType.PEN_MARK
        PenType.PEN_ERASER -> null
        else -> NooseLayerType.PEN_DRAW
    }
    else -> null
}

/**
 * The layers of the kinds in [types] that the lasso [path] takes: a stroke or shape when one of its
 * points lies inside, a picture or text when its centre does. Taken strokes go to [selectPaths].
 */
fun List<PvsLayer>.checkSelect(
    path: android.graphics.Path,
    selectPaths: MutableList<OneSelectPath>,
    types: List<NooseLayerType>,
): List<PvsLayer> {
    val bounds = RectF().also { path.computeBounds(it, true) }
    val region = Region().apply {
        // The clip is the path's bounds widened by one on each side, so truncating to Int cannot
        // cut off an edge: bounds from 10.7 to 50.3 give a clip from 9 to 51.
        setPath(path, Region(bounds.left.toInt() - 1, bounds.top.toInt() - 1, bounds.right.toInt() + 1, bounds.bottom.toInt() + 1))
    }
    return filter { layer ->
        if (layer.nooseLayerType() !in types) return@filter false
        if (layer.isPenLayer() || layer.isShapeLayer()) {
            val paths = if (layer.isShapeLayer()) layer.layerInfo.shapeLayerInfo.pathList else layer.layerInfo.pathLayerInfo.pathList
            // Point coordinates are truncated before the test, and control points count as well as
            // drawn points.
            val taken = paths.indices.filter { i -> (paths[i].pointFList + paths[i].controllerPoint).any { region.contains(it.x.toInt(), it.y.toInt()) } }
            // Appends to the caller's list as a side effect, in layer order and then in ascending
            // path index.
            taken.forEach { selectPaths.add(OneSelectPath(layer, it)) }
            taken.isNotEmpty()
        } else {
            region.contains(layer.layerInfo.showRectF.centerX().toInt(), layer.layerInfo.showRectF.centerY().toInt())
        }
    }
}

/** The box around the selected layers, using only the taken paths of pen and shape layers. */
fun List<PvsLayer>.computeShowRectF(selectPaths: List<OneSelectPath>): RectF {
    // The box starts empty, and RectF.union copies the first non-empty box instead of stretching
    // from the origin; a point with pathSize 0 adds an empty box and is ignored.
    val rect = RectF()
    forEach { layer ->
        if (layer.isPenLayer() || layer.isShapeLayer()) {
            // Paths are matched by objectId, so a pen or shape layer with no caught paths adds
            // nothing. A point at (100, 40) with pathSize 5 adds (95, 35, 105, 45).
            selectPaths.filter { it.layer.objectId == layer.objectId }.forEach { select ->
                val path = select.getPath()
                (path.pointFList + path.controllerPoint).forEach { p ->
                    rect.union(RectF(p.x - path.pathSize, p.y - path.pathSize, p.x + path.pathSize, p.y + path.pathSize))
                }
            }
        } else {
            rect.union(layer.layerInfo.showRectF)
        }
    }
    return rect
}

/** Applies [matrix] to the layers: the points of their strokes and shapes (only those in [paths] when given), and their boxes. */
fun List<PvsLayer>.transform(matrix: Matrix, paths: List<Path>? = null) {
    forEach { layer ->
        val info = layer.layerInfo
        (info.pathLayerInfo.pathList + info.shapeLayerInfo.pathList).filter { path -> paths == null || paths.any { it === path } }.forEach { path ->
            (path.pointFList + path.controllerPoint).forEach { p ->
                val xy = floatArrayOf(p.x, p.y)
                matrix.mapPoints(xy)
                // Writes back into the stored PointF, so the layer's own points change.
                p.set(xy[0], xy[1])
            }
        }
        // The box and transPointF move for every layer even when paths limits which strokes move;
        // under rotation, mapRect yields the bounding box of the turned rectangle.
        matrix.mapRect(info.showRectF)
        val t = floatArrayOf(info.transPointF.x, info.transPointF.y)
        matrix.mapPoints(t)
        info.transPointF.set(t[0], t[1])
        layer.resetMatrix()
    }
}

/** Moves the layers by ([moveX], [moveY]). */
fun List<PvsLayer>.move(moveX: Float, moveY: Float) = transform(Matrix().apply { setTranslate(moveX, moveY) })
