/*
 * Handles each drag event for the add button. It consumes the pointer change and computes a new
 * position with calculateAddButtonOffset from the current offset, the drag delta and the container
 * size. It then writes the result back into the shared offset state.
 */
package com.sy.module_layer_note.newui.page

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

internal class AddButtonDragListener(
    private val scope: PointerInputScope,
    private val containerSize: State<IntSize>,
    private val addButtonOffset: MutableState<IntOffset>,
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(
        change: PointerInputChange,
        dragAmount: Offset,
    ) {
        // Consuming the change keeps other pointer handlers from also acting on this drag.
        change.consume()
        val updatedOffset = calculateAddButtonOffset(
            scope = scope,
            currentOffset = addButtonOffset.value,
            dragAmount = dragAmount,
            containerSize = containerSize,
        )
        // The helper returns a pair of floating values, which are rounded to the nearest whole
        // pixel; for example, (10.6, 3.4) becomes (11, 3).
        addButtonOffset.value = IntOffset(
            updatedOffset.first.roundToInt(),
            updatedOffset.second.roundToInt(),
        )
    }
}
