/*
 * Handles a colour picked in the shape pop-up by saving a copy of the current shape data with only
 * its path colour replaced.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import com.blankj.utilcode.util.ColorUtils
import com.sy.module_layer_note.func_extension.saveShapeData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

internal class ShapePopColorChange(
    private val context: Context,
    private val viewState: NoteEditorViewState,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        val shapeData = viewState.shapeData
        // The int becomes an ARGB hex string, so alpha is kept.
        context.saveShapeData(shapeData.copy(pathColor = ColorUtils.int2ArgbString(value)))
    }
}
