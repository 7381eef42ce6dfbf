/*
 * Small pieces for showing a folder path: a fixed-size chevron icon, a fixed-size clear icon, and
 * lazy-list items that draw each folder of a path as grey 12sp text. Each item after the first
 * starts with whatever inline content the caller registered under "nextIconId" in the map it
 * passes. That map is the only link between the text and the arrow, so the caller must supply that
 * key.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torvato.app.R
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.db.dbsheet.Folder

/** The arrow between two entries of a folder path. */
@Composable
fun ImgListNext(modifier: Modifier) {
    Image(painterResource(R.drawable.module_note_icon_chevron_right), "", modifier.size(14.dp))
}

/** The button that clears a text field. */
@Composable
fun ImgClearEdit(modifier: Modifier) {
    Image(painterResource(R.drawable.module_note_icon_sc_dcfx), "清除", modifier.size(20.dp))
}

/** A folder path, root first, with the "nextIconId" arrow of inlineContent before every later entry. */
fun LazyListScope.folderStackItems(folderList: List<Folder>, inlineContent: Map<String, InlineTextContent>) {
    // No key is given, so items are identified by position in the list.
    itemsIndexed(folderList) { index, folder ->
        Text(
            buildAnnotatedString {
                // The first entry gets no arrow. For a path of root, A, B this gives "root", "›A",
                // "›B" as three separate items.
                if (index > 0) appendInlineContent("nextIconId")
                append(folder.folderName)
            },
            inlineContent = inlineContent,
            color = color999999,
            fontSize = 12.sp
        )
    }
}
