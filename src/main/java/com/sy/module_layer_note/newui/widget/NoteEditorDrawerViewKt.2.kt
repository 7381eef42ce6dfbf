package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.newui.state.NoteEditorViewState

// Header of a note tile: the note name, then the page count and the modification time on one row.
@Composable
private fun TileThumbnailHeader(info: NoteInfo, state: NoteEditorViewState, noteModifierTime: String) {
    Column(
        modifier = Modifier
            .padding(25.dp, 25.dp, 25.dp, 18.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // maxLines = 1 with Ellipsis keeps a long note name from pushing the page row down, so
        // every tile header keeps the same height.
        Text(
            text = info.noteName,
            color = color333333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines =1
        )

        // SpaceBetween pins the count to the start edge and the time to the end edge. The gap is
        // whatever width the two texts leave.
        Row(
            modifier = Modifier
                .padding(top = 19.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The count comes from the editor state, not from info, so it shows whatever
            // state.allPageCount holds for this tile. Zero renders as "共0页".
            Text(
                text = "共${state.allPageCount}页",
                color = color999999,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )

            // Smaller font than the page count (12sp vs 14sp). The name ellipsizes but these two
            // texts set no overflow or line limit, so a long time string wraps.
            Text(
                text = noteModifierTime,
                color = color999999,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }

    }
}
