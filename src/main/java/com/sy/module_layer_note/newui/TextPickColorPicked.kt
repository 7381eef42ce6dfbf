/*
 * Handles a color chosen in the text color picker. It closes the dialog, saves the color into the
 * current text settings, and then records the color in the color history. The dialog flag and the
 * save run on the caller's thread. Only the database insert moves to a background dispatcher.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.blankj.utilcode.util.ColorUtils
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.db.dbsheet.HistoryColor
import com.sy.module_layer_note.func_extension.saveTextData
import com.sy.module_layer_note.newui.state.NoteEditorViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TextPickColorPicked(private val showPickColorDialog: MutableState<Boolean>, private val context: Context, private val viewState: NoteEditorViewState, private val scope: CoroutineScope, private val noteDao: NoteDao) :
    (Color) -> Unit {
    override fun invoke(color: Color) {
        showPickColorDialog.value = false
        // int2RgbString keeps only the RGB part, so alpha is dropped from the saved text color;
        // history below keeps full ARGB.
        val colorString = ColorUtils.int2RgbString(color.toArgb())
        context.saveTextData(viewState.textData.copy(textColor = colorString!!))
        scope.launch(Dispatchers.Default) {
            val historyColor =
                HistoryColor(color.toArgb())
            noteDao.insertHistoryColor(historyColor)
        }
    }
}
