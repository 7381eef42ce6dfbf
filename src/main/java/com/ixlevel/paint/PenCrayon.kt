/*
 * Draws crayon-style strokes with a dithered, anti-aliased stroke paint whose path outline is made
 * jagged. touchDown must come first, because it clears the path and sets the anchor point. Each
 * touchMove appends a curve from that anchor and moves the anchor forward, and onDraw strokes the
 * accumulated path onto the canvas.
 */
package com.ixlevel.paint

import android.graphics.Canvas
import android.graphics.DiscretePathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import com.ixlevel.paint.core.BasePen

import kotlin.math.abs

class PenCrayon(paintId: Int) : BasePen(paintId) {
    /**
     * Both values feed DiscretePathEffect, which cuts the path into 1px segments and shifts each
     * one randomly by up to 1px.
     */
    private val segment = 1f
    private val deviation = 1f

    init {
        mPaint = Paint(Paint.DITHER_FLAG)
        mPaint.style = Paint.Style.STROKE
        mPaint.isAntiAlias = true
        mPaint.isDither = true
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        // Jagged path outline gives the crayon texture
        val effect = DiscretePathEffect(segment, deviation)
        mPaint.setPathEffect(effect)
    }

    override fun touchDown(startX: Float, startY: Float) {
        mPath.reset()
        mPath.moveTo(startX, startY)
        mStartX = startX
        mStartY = startY
    }

    override fun touchMove(currentX: Float, currentY: Float) {
        val tx = abs(currentX - mStartX)
        val ty = abs(currentY - mStartY)
        if (tx > 0 || ty > 0) {
            // The old point is the control point and the midpoint is the end point. For example,
            // moving from (0,0) to (10,4) ends the curve at (5,2), which keeps joins between moves
            // smooth.
            mPath.quadTo(
                mStartX, mStartY, (mStartX + currentX) / 2,
                (mStartY + currentY) / 2
            )
            mStartX = currentX
            mStartY = currentY
        } else if (tx == 0f || ty == 0f) {
            // No movement: nudge the point so a dot is still drawn
            mPath.quadTo(
                mStartX, mStartY, (mStartX + (currentX + 1)) / 2,
                (mStartY + (currentY + 1)) / 2
            )
            // The anchor takes the nudged point, so the next move is measured from it.
            mStartX = currentX + 1
            mStartY = currentY + 1
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(mPath, mPaint)
    }
}
