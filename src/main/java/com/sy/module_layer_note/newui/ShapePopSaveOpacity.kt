package com.sy.module_layer_note.newui

import kotlinx.coroutines.CoroutineScope
import com.blankj.utilcode.util.ColorUtils

import android.content.Context
import com.sy.module_layer_note.func_extension.saveShapeData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

internal class ShapePopSaveOpacity(
    private val context: Context,
    private val viewState: NoteEditorViewState,
    private val value: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Stores opacity as a tenth of the value, for example 7 becomes 0.7f, in the alpha of the
        // shape's ARGB colour. Other shape fields are copied unchanged.
        val color = ColorUtils.setAlphaComponent(ColorUtils.string2Int(viewState.shapeData.pathColor), value / 10f)
        context.saveShapeData(viewState.shapeData.copy(pathColor = ColorUtils.int2ArgbString(color)))
    }
}
