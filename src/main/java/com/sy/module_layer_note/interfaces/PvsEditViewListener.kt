/*
 * Touch, tap and render callbacks from the canvas, with the touch ones giving the point as moveX
 * and moveY.
 */
package com.sy.module_layer_note.interfaces

import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import com.sy.module_layer_note.layer.PvsLayer

/**
 * What the canvas (PvsEditView) reports; a listener overrides only what it needs.
 */
abstract class PvsEditViewListener {
    open fun onClickCloseEditStatus(view: View) {}

    open fun onClickRecycleLayer(selectType: Int, moveX: Float, moveY: Float) {}

    open fun onTouchRotateButton(rect: RectF, realRect: RectF, rotation: Float) {}

    open fun onTouchOutSideArea() {}

    /**
     * Down and move carry covertOffset beside the point, while up carries a Matrix instead.
     */
    open fun onTouchDown(moveX: Float, moveY: Float, covertOffset: Float) {}

    open fun onTouchMove(moveX: Float, moveY: Float, covertOffset: Float) {}

    open fun onTouchUp(moveX: Float, moveY: Float, matrix: Matrix) {}

    /**
     * A tap landed on [pvsLayer].
     */
    open fun onClickLayer(pvsLayer: PvsLayer?) {}

    open fun onRenderFinish(startRendering: Boolean) {}
}
