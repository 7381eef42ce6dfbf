/*
 * Applies a color given as an ARGB int to the active drawing tool. With the Shape menu selected,
 * the color is saved as an ARGB string in shape data. In every other menu it is saved as the raw
 * int in pen data. The dialog and the history are left alone.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import com.blankj.utilcode.util.ColorUtils
import com.sy.module_layer_note.entity.PenData
import com.sy.module_layer_note.entity.ShapeData
import com.sy.module_layer_note.func_extension.savePenData
import com.sy.module_layer_note.func_extension.saveShapeData
import com.sy.module_layer_note.newui.state.NoteEditorMenu
import com.sy.module_layer_note.newui.state.NoteEditorViewState

internal class ToolContainerArgbSelected(private val viewState: NoteEditorViewState, private val context: Context) : (Int) -> Unit {
    override fun invoke(it: Int) {
        if (viewState.selectMenu == NoteEditorMenu.Shape) {
            context.saveShapeData(viewState.shapeData.copy(pathColor = ColorUtils.int2ArgbString(it)))
        } else {
            context.savePenData(viewState.penData.copy(penColor = it))
        }
    }
}
