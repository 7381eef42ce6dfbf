/*
 * Callbacks a selection and drawing view sends while the user draws, erases, or moves, scales,
 * turns, copies, edits or deletes a layer.
 */
package com.sy.module_layer_note.interfaces

import android.graphics.RectF
import android.view.MotionEvent
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.type.EraserType

/**
 * What the selection frame and drawing tool (DragRectView) reports.
 */
interface OnDragGestureListener {
    fun onClickCloseEditStatus()

    fun onSwitchLayer(pvsLayer: PvsLayer?)

    fun onEraser(moveX: Float, moveY: Float, eraserSize: Float, eraserType: EraserType, touchEvent: MotionEvent)

    fun onPenDraw(oldPvsLayer: PvsLayer?, newPvsLayer: PvsLayer?)

    fun onClickDelete(pvsLayer: PvsLayer?)

    fun onClickEdit(pvsLayer: PvsLayer?)

    fun onClickCopy(pvsLayer: PvsLayer?)

    fun onTranslation(pvsLayer: PvsLayer?, realRect: RectF)

    /**
     * The End callbacks pass the layer as it was before the gesture beside the changed one, while
     * the moving callbacks pass only the current state.
     */
    fun onTranslationEnd(pvsOldLayer: PvsLayer?, pvsLayer: PvsLayer?, realRect: RectF)

    fun onScaleAndRotate(pvsLayer: PvsLayer?, realRect: RectF, mScale: Float, rotateAngle: Float)

    fun onScaleAndRotateEnd(pvsOldLayer: PvsLayer?, pvsLayer: PvsLayer?, realRect: RectF, mScale: Float, rotateAngle: Float)
}
