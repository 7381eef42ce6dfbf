/*
 * Turns drag gestures on the crop dialog's left bar into updates of a shared IntOffset state.
 */
package com.sy.module_layer_note.compose

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class CropDialogLeftBarDragDetector(
    private val leftBarOffset: MutableState<IntOffset>
) {
    suspend operator fun PointerInputScope.invoke() {
        detectDragGestures { change, dragAmount ->
            change.consume()
            // The float drag delta is added to the stored offset and rounded per step, so a stored
            // y of 4 and a dragAmount.y of -1.4 give 3.
            setCropDialogLeftBarOffset(
                leftBarOffset, IntOffset(
                    x = (cropDialogLeftBarOffset(leftBarOffset).x + dragAmount.x).roundToInt(),
                    y = (cropDialogLeftBarOffset(leftBarOffset).y + dragAmount.y).roundToInt()
                )
            )
        }
    }
}
