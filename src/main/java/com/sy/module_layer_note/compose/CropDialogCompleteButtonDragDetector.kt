/*
 * Turns drag gestures on the crop dialog's complete button into updates of a shared IntOffset
 * state, which the matching offset lambda reads back.
 */
package com.sy.module_layer_note.compose

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class CropDialogCompleteButtonDragDetector(
    private val completeButtonOffset: MutableState<IntOffset>
) {
    suspend operator fun PointerInputScope.invoke() {
        detectDragGestures { change, dragAmount ->
            change.consume()
            // Each drag step adds the float delta to the stored offset and rounds to whole pixels,
            // so a stored x of 10 and a dragAmount.x of 2.6 give 13.
            setCropDialogCompleteButtonOffset(
                completeButtonOffset, IntOffset(
                    x = (cropDialogCompleteButtonOffset(completeButtonOffset).x + dragAmount.x).roundToInt(),
                    y = (cropDialogCompleteButtonOffset(completeButtonOffset).y + dragAmount.y).roundToInt()
                )
            )
        }
    }
}
