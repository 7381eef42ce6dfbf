/*
 * Exposes the left bar offset state as a Density-to-IntOffset lambda; density is unused and the
 * stored offset is returned.
 */
package com.sy.module_layer_note.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class CropDialogLeftBarOffset(
    private val leftBarOffset: MutableState<IntOffset>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return cropDialogLeftBarOffset(leftBarOffset)
    }
}
