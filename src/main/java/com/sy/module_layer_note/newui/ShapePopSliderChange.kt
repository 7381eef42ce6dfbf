/*
 * Slider callback for shape opacity: it updates the slider state at once, then hands the value to
 * ShapePopSaveOpacity in a new coroutine.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.newui.state.NoteEditorViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShapePopSliderChange(
    private val scope: CoroutineScope,
    private val sliderPosition: MutableState<Float>,
    private val context: Context,
    private val viewState: NoteEditorViewState,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // Set before launching, so the slider moves without waiting for the save; each change
        // starts its own coroutine.
        sliderPosition.value = value
        scope.launch(block = ShapePopSaveOpacity(context, viewState, value))
    }
}
