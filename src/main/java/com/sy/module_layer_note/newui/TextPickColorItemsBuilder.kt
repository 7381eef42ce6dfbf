/*
 * Fills a lazy row with one round 22 dp swatch per history colour for the text colour picker.
 * Tapping a swatch clears the pick-colour dialog flag and saves a copy of the text data using that
 * colour. The swatch matching the current text colour draws a selection icon inside its circle.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.ColorUtils
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.colorE3E3E3
import com.sy.module_layer_note.db.dbsheet.HistoryColor
import com.sy.module_layer_note.func_extension.saveTextData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

internal class TextPickColorItemsBuilder(
    private val historyColorState: List<HistoryColor>,
    private val showPickColorDialog: MutableState<Boolean>,
    private val context: Context,
    private val viewState: NoteEditorViewState,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // One item per history entry, looked up by index; an empty list shows no swatches.
        lazyRow.items(count = historyColorState.size) { index ->
            val color = historyColorState[index]
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .border(1.dp, colorE3E3E3, CircleShape)
                    .background(Color(color.historyColor), CircleShape)
                    .click {
                        // The flag is shared state, so clearing it hides the dialog held by
                        // whoever owns that state.
                        showPickColorDialog.value = false
                        context.saveTextData(
                            viewState.textData.copy(
                                textColor = ColorUtils.int2RgbString(
                                    color.historyColor
                                )
                            )
                        )
                    }
            ) {
                // Parses the saved string back to an int for an exact match; an RGB string such as
                // #FF0000 parses with full alpha to 0xFFFF0000.
                if (ColorUtils.string2Int(viewState.textData.textColor) == color.historyColor) {
                    Image(
                        painter = painterResource(id = R.drawable.module_note_icon_lsys_sel),
                        contentDescription = ""
                    )
                }
            }
        }
    }
}
