/*
 * Keeps a second list, mHWPointList, beside the base pen's. Each move or up adds the midpoint
 * between the last stored point and the new one, then the new point itself; e.g. (0,0) then (10,4)
 * stores (0,0), (5,2), (10,4). It then calls the base onTouchEvent, so the path is built and drawn
 * as for BasePen.
 */
package com.ixlevel.paint.core

import android.graphics.PointF
import android.view.MotionEvent

/**
 * A pen whose stroke is kept as control points ([mHWPointList]): the touch points, each move
 * joined by its midpoint so the stroke stays a smooth curve through them.
 */
open class BasePenExtend(id: Int) : BasePen(id) {
    val mHWPointList = mutableListOf<PointF>()

    override fun onTouchEvent(event: MotionEvent) {
        val point = PointF(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mHWPointList.clear()
                mHWPointList.add(point)
            }

            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // last() needs a DOWN first; a MOVE or UP that arrives while the list is empty
                // throws NoSuchElementException.
                val last = mHWPointList.last()
                mHWPointList.add(PointF((last.x + point.x) / 2f, (last.y + point.y) / 2f))
                mHWPointList.add(point)
            }
        }
        super.onTouchEvent(event)
    }
}
