/*
 * Raises the note text size by one step with a cap of 100. It updates the slider position and
 * passes a copy of the text data with the new size to saveTextData.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.func_extension.saveTextData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

class FontSizePopMenuIncrease(
    private val viewState: NoteEditorViewState,
    private val sliderPosition: MutableState<Float>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        var size = viewState.textData.textDpSize + 1.0f
        // For example, 99.5 becomes 100.5 and is clamped to 100.
        if (size > 100.0f) { size = 100.0f }
        sliderPosition.value = size
        context.saveTextData(viewState.textData.copy(textDpSize = size))
    }
}
