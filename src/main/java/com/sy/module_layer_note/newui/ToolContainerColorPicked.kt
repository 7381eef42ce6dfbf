/*
 * Handles a color chosen from the tool container's color picker. It saves the color to the shape
 * settings or the pen settings, closes the dialog, and then records the color in the history. The
 * save and the dialog update run on the caller's thread. Only the database insert runs on
 * Dispatchers.Default, so the insert is dropped if the scope is cancelled before it runs.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.blankj.utilcode.util.ColorUtils
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.db.dbsheet.HistoryColor
import com.sy.module_layer_note.func_extension.savePenData
import com.sy.module_layer_note.func_extension.saveShapeData
import com.sy.module_layer_note.newui.state.NoteEditorMenu
import com.sy.module_layer_note.newui.state.NoteEditorViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ToolContainerColorPicked(private val viewState: NoteEditorViewState, private val context: Context, private val showColorPickDialogState: MutableState<Boolean>, private val scope: CoroutineScope, private val noteDao: NoteDao) :
    (Color) -> Unit {
    override fun invoke(c: Color) {
        // The color is converted once, so the saved setting and the history entry get the same
        // ARGB int.
        val color = c.toArgb()
        if (viewState.selectMenu == NoteEditorMenu.Shape) {
            context.saveShapeData(viewState.shapeData.copy(pathColor = ColorUtils.int2ArgbString(color)))
        } else {
            context.savePenData(viewState.penData.copy(penColor = color))
        }
        showColorPickDialogState.value = false

        scope.launch(Dispatchers.Default) {
            val historyColor =
                HistoryColor(color)
            noteDao.insertHistoryColor(historyColor)
        }
    }
}
