package com.sy.module_layer_note.newui

import android.content.Context
import com.sy.module_layer_note.func_extension.saveShapeData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

private class ShapePopSaveOpacity(
    private val context: Context,
    private val viewState: NoteEditorViewState,
    private val value: Float,
) {
    suspend operator fun invoke() {
        // Stores opacity as a tenth of the value, for example 7 becomes 0.7f. Other shape fields
        // are copied unchanged.
        saveShapeData(context, viewState.shapeData.copy(graffitiOpacity = value / 10f))
    }
}
