/*
 * Lowers the note text size by one step with a floor of 1. It keeps the slider position in sync
 * and passes a copy of the text data with the new size to saveTextData.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.entity.TextData
import com.sy.module_layer_note.func_extension.saveTextData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

class FontSizePopMenuDecrease(
    private val viewState: NoteEditorViewState,
    private val sliderPosition: MutableState<Float>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The step starts from the size stored in the view state, not from the current slider
        // value.
        var size = viewState.textData.textDpSize - 1.0f
        // For example, a size of 1.5 becomes 0.5 and is clamped back to 1.
        if (size < 1.0f) { size = 1.0f }
        sliderPosition.value = size
        context.saveTextData(viewState.textData.copy(textDpSize = size))
    }
}
