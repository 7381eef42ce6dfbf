/*
 * Handles pointer movement on the crop view by shifting the current position into previous,
 * storing the new point and marking the motion as Move.
 */
package com.sy.module_layer_note.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

import com.sy.module_layer_note.compose.common.MotionEvent

internal class CropViewMoveHandler(
    private val motionEvent: MutableState<MotionEvent>,
    private val currentPosition: MutableState<Offset>,
    private val previousPosition: MutableState<Offset>
) : (PointerInputChange) -> Unit {
    override fun invoke(it: PointerInputChange) {
        // Previous must copy current before current is overwritten: with current (5,5) and an
        // event at (8,6), previous becomes (5,5) and current (8,6).
        setCropViewPreviousPosition(
            previousPosition,
            cropViewCurrentPosition(currentPosition)
        )
        setCropViewCurrentPosition(currentPosition, it.position)
        motionEvent.value = MotionEvent.Move
        it.consume()
    }
}
