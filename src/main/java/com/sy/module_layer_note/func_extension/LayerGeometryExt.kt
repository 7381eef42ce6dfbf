/*
 * Plane geometry for placing layers on a page, in screen coordinates where y grows downward, so
 * positive degrees turn clockwise. Points and rects are turned about a given centre, scaled about
 * their own centre, tested for overlap against a turned rect, and fitted into an area while
 * keeping their proportions. rotatePoint, rotateRect and scale change their receiver or argument
 * in place, while computeShowRect and intersects build new rects.
 */
package com.sy.module_layer_note.func_extension

import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Turns [point] in place about (centerX, centerY) by [degrees], clockwise on screen.
 */
fun rotatePoint(point: Point, centerX: Float, centerY: Float, degrees: Float) {
    val radians = Math.toRadians(degrees.toDouble())
    val dx = point.x - centerX
    val dy = point.y - centerY
    // Example: (10, 0) turned about (0, 0) by 90° gives (0, 10). The results are truncated toward
    // zero by toInt, not rounded.
    point.x = (centerX + dx * cos(radians) - dy * sin(radians)).toInt()
    point.y = (centerY + dx * sin(radians) + dy * cos(radians)).toInt()
}

/**
 * True when this rect meets [other] turned by [rotation] degrees about its own centre: this rect's
 * corners are turned back into the frame of [other] and their bounds compared.
 */
fun RectF.intersects(other: RectF, rotation: Float): Boolean {
    // Rotation 0 needs no turning. RectF.intersects counts only real overlap, so rects that merely
    // touch at an edge give false.
    if (rotation == 0f) return RectF.intersects(this, other)
    // The angle is negated so the corners turn back against other's rotation, about other's
    // centre.
    val radians = Math.toRadians(-rotation.toDouble())
    var left = Float.MAX_VALUE
    var top = Float.MAX_VALUE
    var right = -Float.MAX_VALUE
    var bottom = -Float.MAX_VALUE
    val corners = listOf(
        this.left to this.top, this.right to this.top, this.right to this.bottom, this.left to this.bottom
    )
    for ((x, y) in corners) {
        val dx = x - other.centerX()
        val dy = y - other.centerY()
        val rx = (other.centerX() + dx * cos(radians) - dy * sin(radians)).toFloat()
        val ry = (other.centerY() + dx * sin(radians) + dy * cos(radians)).toFloat()
        left = min(left, rx)
        top = min(top, ry)
        right = max(right, rx)
        bottom = max(bottom, ry)
    }
    // Example: this (0, 0, 2, 2) and other (0, 0, 4, 4) at 90° give bounds (0, 2, 2, 4), which
    // overlap other.
    return RectF.intersects(RectF(left, top, right, bottom), other)
}

/**
 * Distance from this rect's centre to (x, y).
 */
fun RectF.computeDistance(x: Float, y: Float): Float = hypot(centerX() - x, centerY() - y)

/**
 * Scales this rect in place about its centre and returns it.
 */
fun RectF.scale(scale: Float): RectF {
    // Example: (0, 0, 10, 20) scaled by 2 keeps its centre (5, 10) and becomes (-5, -10, 15, 30).
    val halfWidth = width() * scale / 2f
    val halfHeight = height() * scale / 2f
    val centerX = centerX()
    val centerY = centerY()
    set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight)
    return this
}

/**
 * Moves this rect, keeping its size, so that its centre turns about (centerX, centerY) by
 * [degrees].
 */
fun RectF.rotateRect(centerX: Float, centerY: Float, degrees: Float) {
    // The centre is truncated to whole pixels before turning, so the moved rect lands on a
    // whole-pixel centre.
    val point = Point(centerX().toInt(), centerY().toInt())
    rotatePoint(point, centerX, centerY, degrees)
    offsetTo(point.x - width() / 2f, point.y - height() / 2f)
}

/**
 * The largest rect of the [container]'s proportions that fits maxWidth × maxHeight, centred in it;
 * the whole area when the container has no size.
 */
fun computeShowRect(container: PointF, maxWidth: Int, maxHeight: Int): RectF {
    if (container.x <= 0f || container.y <= 0f) return RectF(0f, 0f, maxWidth.toFloat(), maxHeight.toFloat())
    // Example: a 100×200 container in 1000×1000 gives scale min(10, 5) = 5, a 500×1000 rect at
    // left 250, top 0.
    val scale = min(maxWidth / container.x, maxHeight / container.y)
    val width = container.x * scale
    val height = container.y * scale
    val left = (maxWidth - width) / 2f
    val top = (maxHeight - height) / 2f
    return RectF(left, top, left + width, top + height)
}

/**
 * The local paper names a note is given (the default paper), mapped to the app resource they load
 * from; a name with no entry loads nothing.
 */
val notePaperList: Map<String, String> = listOf("module_note_aa_pic_moren")
    .associateWith { "android.resource://com.torvato.app/mipmap/$it" }
