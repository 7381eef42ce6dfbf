/*
 * Computes the stroke-inclusive box of a two-point shape, reading its first two points as opposite
 * corners.
 */
package com.sy.module_layer_note.compose.noose

import android.graphics.RectF
import com.sy.module_layer_note.db.dbsheet.Path
import com.sy.module_layer_note.layer.PvsShapeLayer
import kotlin.math.max
import kotlin.math.min

/**
 * Sets [rectF] to the unrotated box the shape [path] of [layer] is drawn in: the box of its start
 * and end points, grown by half the stroke width.
 */
fun initShapeRectF(rectF: RectF, path: Path, layer: PvsShapeLayer) {
    val start = path.pointFList[0]
    val end = path.pointFList[1]
    rectF.set(min(start.x, end.x), min(start.y, end.y), max(start.x, end.x), max(start.y, end.y))
    val half = layer.strokeWidth(path) / 2f
    // Example: points (50, 20) and (10, 80) with a stroke width of 4 give (10, 20, 50, 80), and
    // then (8, 18, 52, 82).
    rectF.inset(-half, -half)
}
