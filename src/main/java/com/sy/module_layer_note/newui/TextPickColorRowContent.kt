/*
 * Builds the color row of the text color picker: a leading icon followed by a horizontally
 * scrolling list of colors. The row width comes from a pixel size measured by the caller and
 * converted to dp. The list items come from TextPickColorItemsBuilder, which gets the history
 * colors, the dialog flag, the context and the editor state.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.pxToDp
import com.sy.module_layer_note.db.dbsheet.HistoryColor
import com.sy.module_layer_note.newui.state.NoteEditorViewState

internal class TextPickColorRowContent(private val historyColorState: List<HistoryColor>, private val showPickColorDialog: MutableState<Boolean>, private val context: Context, private val viewState: NoteEditorViewState) :
    @Composable
    (IntSize) -> Unit {
    @Composable
    override fun invoke(size: IntSize) {
        // Only the bottom gets 16dp of padding, and children are centered vertically and packed
        // from the start.
        Row(
            modifier = Modifier
                .padding(0.dp, 0.dp, 0.dp, 16.dp)  // 设置内容的内边距
                .width(pxToDp(size.width)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                painter = painterResource(R.drawable.module_note_icon_lsys),
                contentDescription = "",
            )

            // Items are 22dp apart, with 22dp of padding on every side of the list content.
            LazyRow(
                modifier = Modifier,
                content = TextPickColorItemsBuilder(
                    historyColorState,
                    showPickColorDialog,
                    context,
                    viewState
                ),
                horizontalArrangement = Arrangement.spacedBy(22.dp),
                contentPadding = PaddingValues(22.dp),
            )
        }
    }

}
