/*
 * Handles pointer-down on the crop view by seeding the shared position states, marking the motion
 * as Down and consuming the change.
 */
package com.sy.module_layer_note.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

import com.sy.module_layer_note.compose.common.MotionEvent

internal class CropViewDownHandler(
    private val motionEvent: MutableState<MotionEvent>,
    private val startPosition: MutableState<Offset>,
    private val previousPosition: MutableState<Offset>,
    private val currentPosition: MutableState<Offset>
) : (PointerInputChange) -> Unit {
    override fun invoke(it: PointerInputChange) {
        setCropViewStartPosition(startPosition, it.position)
        // All three positions start at the touch point, so the first Move takes this point as its
        // previous position and the start stays fixed for the whole gesture.
        setCropViewPreviousPosition(previousPosition, it.position)
        setCropViewCurrentPosition(currentPosition, it.position)
        motionEvent.value = MotionEvent.Down
        it.consume()
    }
}
