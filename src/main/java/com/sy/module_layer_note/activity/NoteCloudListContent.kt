/*
 * Composable list of cloud note records. Each row shows an icon, the file name, a size/time line
 * and two action icons. The list is read from a SnapshotStateList, so adding or removing records
 * recomposes the rows. Taps on the two icons are passed to the caller's download and delete
 * callbacks, and this code keeps no state of its own.
 */
package com.sy.module_layer_note.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.getColor333333
import com.sy.module_layer_note.func_extension.NoteCloudRecord
import com.sy.module_layer_note.func_extension.byteToFitMemorySize

@Composable
internal fun NoteCloudListContent(
    noteCloudList: SnapshotStateList<NoteCloudRecord>,
    downloadClick: (itemData: NoteCloudRecord) -> Unit,
    deleteClick: (index: Int, itemData: NoteCloudRecord) -> Unit
) {
    // The remember calls hand the same modifier and arrangement instances to LazyColumn on every
    // recomposition instead of building new ones.
    LazyColumn(
        modifier = remember { Modifier.fillMaxSize() },
        verticalArrangement = remember { Arrangement.Top },
        horizontalAlignment = remember { Alignment.CenterHorizontally },
    ) {
        // itemsIndexed gives each row its position in the list. The delete callback receives that
        // index, so the caller can remove the record at that position.
        itemsIndexed(noteCloudList) { index, item ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 22.dp, end = 10.dp, bottom = 22.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painterResource(
                        id = R.drawable.module_note_icon_csqxd
                    ),
                    modifier = Modifier.size(34.dp),
                    contentDescription = ""
                )
                // weight(1f) gives the text column all width left over after the fixed-size icons,
                // so the download and delete icons stay at the row's end. Long names are cut with
                // an ellipsis rather than pushing the icons off-screen.
                Column(
                    modifier = Modifier.wrapContentHeight().weight(1f).padding(start = 14.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Limited to one line, so a long file name cannot change the row height.
                    Text(
                        text = item.file_name,
                        color = getColor333333(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // Shows the formatted size, a slash, then create_time exactly as stored. It
                    // may wrap to two lines before being ellipsized.
                    Text(
                        modifier = Modifier,
                        text = "${byteToFitMemorySize(item.size, 1)}/${item.create_time}",
                        color = getColor333333(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                // The padding is applied after click, so the tappable area covers the 10dp padding
                // around the icon as well as the icon itself.
                Image(
                    painterResource(
                        id = R.drawable.module_note_icon_xiazai
                    ),
                    modifier = Modifier.click(true) { downloadClick.invoke(item) }.padding(10.dp),
                    contentDescription = "下载"
                )
                // The same index and item captured for this row are passed together, so the
                // callback receives both the row position and its record.
                Image(
                    painterResource(
                        id = R.drawable.module_note_icon_scbj
                    ),
                    modifier = Modifier.click(true) { deleteClick.invoke(index, item) }.padding(10.dp),
                    contentDescription = "删除笔记"
                )
            }
        }
    }
}
