/*
 * Lowers the stored text size by one, clamped at 1. It mirrors the result into the slider state
 * and persists a copy of the text data through saveTextData.
 */
package com.sy.module_layer_note.newui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.sy.module_layer_note.func_extension.saveTextData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

internal class FontSizeDecreaseAction(private val viewState: NoteEditorViewState,private val sliderPosition: MutableState<Float>,private val context: Context) : () -> Unit {
    override fun invoke() {
        var size = viewState.textData.textDpSize - 1
        // For example, 1.5 becomes 0.5 and is raised to 1, while 5 becomes 4. The copy carries the
        // new size, and the original textData object is not modified.
        if (size < 1f) size = 1f
        sliderPosition.value = size
        context.saveTextData(viewState.textData.copy(textDpSize = size))
    }
}
