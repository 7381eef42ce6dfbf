/*
 * Adapts the complete-button offset state into a Density-to-IntOffset lambda that ignores density
 * and returns the stored offset.
 */
package com.sy.module_layer_note.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class CropDialogCompleteButtonOffset(
    private val completeButtonOffset: MutableState<IntOffset>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return cropDialogCompleteButtonOffset(completeButtonOffset)
    }
}
