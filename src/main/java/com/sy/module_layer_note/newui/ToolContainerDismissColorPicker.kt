/*
 * Closes the tool container's color picker by setting its visibility flag to false.
 */
package com.sy.module_layer_note.newui

import androidx.compose.runtime.MutableState

internal class ToolContainerDismissColorPicker(private val showColorPickDialogState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showColorPickDialogState.value = false
    }
}
