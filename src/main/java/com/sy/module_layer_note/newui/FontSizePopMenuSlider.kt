/*
 * Handles slider changes by writing the dragged value straight into the slider state and saving a
 * text-data copy with that size. Unlike the step buttons, it applies no clamp.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.func_extension.saveTextData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

class FontSizePopMenuSlider(
    private val sliderPosition: MutableState<Float>,
    private val context: Context,
    private val viewState: NoteEditorViewState
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        sliderPosition.value = value
        context.saveTextData(viewState.textData.copy(textDpSize = value))
    }
}
