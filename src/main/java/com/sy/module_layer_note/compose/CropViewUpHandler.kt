/*
 * Handles pointer-up on the crop view, shifting the last current position into previous, storing
 * the release point and marking the motion as Up.
 */
package com.sy.module_layer_note.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

import com.sy.module_layer_note.compose.common.MotionEvent

internal class CropViewUpHandler(
    private val motionEvent: MutableState<MotionEvent>,
    private val currentPosition: MutableState<Offset>,
    private val previousPosition: MutableState<Offset>
) : (PointerInputChange) -> Unit {
    override fun invoke(it: PointerInputChange) {
        // The shift runs before the overwrite so previous keeps the last move point and the final
        // segment ends at the release position.
        setCropViewPreviousPosition(previousPosition, cropViewCurrentPosition(currentPosition))
        setCropViewCurrentPosition(currentPosition, it.position)
        motionEvent.value = MotionEvent.Up
        it.consume()
    }
}
