/*
 * A drawable stroke: onTouchEvent records each point and calls touchDown or touchMove, which build
 * mPath from quadratic curves, and onDraw paints that path with mPaint. The color, size and alpha
 * setters push their values into mPaint through applyStyle, and so does assigning a new mPaint, so
 * the paint always matches those three properties. BasePenExtend adds its own points and then
 * relies on this onTouchEvent.
 */
package com.ixlevel.paint.core

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent

/**
 * A pen that follows one finger: it records the stroke's points in [defaultPointList] and builds
 * [mPath] through them, drawn with [mPaint] in its [color], [size] (px) and [alpha].
 */
open class BasePen(val id: Int) {
    protected var mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
        set(value) {
            // A replacement paint takes the current color, alpha and size at once.
            field = value
            applyStyle()
        }
    protected val mPath = Path()
    protected var mStartX = 0f
    protected var mStartY = 0f

    var color: Int = Color.BLACK
        set(value) {
            field = value
            applyStyle()
        }
    var size: Float = 1f
        set(value) {
            field = value
            applyStyle()
        }
    var alpha: Int = 0xFF
        set(value) {
            field = value
            applyStyle()
        }

    val defaultPointList = mutableListOf<PointF>()

    private fun applyStyle() {
        mPaint.color = color
        // alpha is set after color because setting a colour also sets the paint's alpha from that
        // colour's own alpha byte.
        mPaint.alpha = alpha
        mPaint.strokeWidth = size
    }

    open fun onTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch discards the previous stroke's points, and touchDown resets the
                // path, so only the latest stroke is held.
                defaultPointList.clear()
                defaultPointList.add(PointF(event.x, event.y))
                touchDown(event.x, event.y)
            }

            // Any other action, such as cancel or a second pointer, is ignored.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                defaultPointList.add(PointF(event.x, event.y))
                touchMove(event.x, event.y)
            }
        }
    }

    open fun touchDown(startX: Float, startY: Float) {
        mPath.reset()
        mPath.moveTo(startX, startY)
        mStartX = startX
        mStartY = startY
    }

    open fun touchMove(currentX: Float, currentY: Float) {
        // Each move curves through the previous point as control point to the midpoint between
        // previous and current; e.g. after (0,0) then (10,0) the control is (0,0) and the curve
        // ends at (5,0), so the path stops half a segment short of the last touch.
        mPath.quadTo(mStartX, mStartY, (mStartX + currentX) / 2, (mStartY + currentY) / 2)
        mStartX = currentX
        mStartY = currentY
    }

    open fun onDraw(canvas: Canvas) {
        canvas.drawPath(mPath, mPaint)
    }
}
