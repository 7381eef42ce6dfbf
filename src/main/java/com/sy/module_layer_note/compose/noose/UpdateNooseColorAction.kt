/*
 * A callable run with the picked colour. It closes the colour dialog, turns the Compose colour
 * into an ARGB int and then into a string through ColorUtils, and passes that string to the view
 * model. The model also gets the current selection, which may be null, and the stored list of old
 * layers.
 */
package com.sy.module_layer_note.compose.noose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.blankj.utilcode.util.ColorUtils
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.model.NoteEditViewModel

internal class UpdateNooseColorAction(
    private val model: NoteEditViewModel,
    private val oldLayers: MutableState<List<PvsLayer>>,
    private val showPickColorDialog: MutableState<Boolean>,
    private val nooseSelectState: State<NooseSelectState?>,
) : (Color) -> Unit {
    override fun invoke(color: Color) {
        showPickColorDialog.value = false
        // Both states are read when the callback runs, not when it is built, so the latest
        // selection and old-layer list are passed.
        model.updateColor(
            nooseSelectState.value,
            ColorUtils.int2RgbString(color.toArgb()),
            oldLayers.value,
        )
    }
}
