/*
 * Helpers for turned rects: a hit test, plus two helpers that change the given RectF in place and
 * return it.
 */
package com.sy.module_layer_note.func_extension

import android.graphics.Matrix
import android.graphics.RectF
import androidx.compose.ui.unit.Dp
import com.blankj.utilcode.util.SizeUtils

/**
 * True when (x, y) lies in [goalRectF] turned by [angle] degrees about (anchorX, anchorY): the
 * point is turned back by the angle and tested against the unturned rect.
 */
fun isPointInRotatedRect(goalRectF: RectF, x: Float, y: Float, angle: Float, anchorX: Float, anchorY: Float): Boolean {
    val point = floatArrayOf(x, y)
    // The point is turned back rather than the rect turned forward, so the test needs only
    // RectF.contains.
    Matrix().apply { setRotate(-angle, anchorX, anchorY) }.mapPoints(point)
    return goalRectF.contains(point[0], point[1])
}

/** [rectF] grown by [padding] on every side. */
fun expand(rectF: RectF, padding: Dp): RectF {
    val px = SizeUtils.dp2px(padding.value).toFloat()
    rectF.inset(-px, -px)
    return rectF
}

/** This rect replaced by the bounds of itself turned by [rotation] degrees about its centre. */
fun RectF.mapRotateRect(rotation: Float): RectF {
    // mapRect keeps the axis-aligned bounds, so a 100×50 rect turned 90° becomes 50×100 about the
    // same centre.
    Matrix().apply { setRotate(rotation, centerX(), centerY()) }.mapRect(this)
    return this
}
