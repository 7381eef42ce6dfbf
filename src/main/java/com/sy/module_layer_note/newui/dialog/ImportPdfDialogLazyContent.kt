/*
 * Fills a lazy list with one row per PDF entry from shared state, showing a check icon, a file
 * icon, the name and the formatted modify time, each followed by a divider. Tapping a row writes a
 * new list back in which exactly that row is checked, and the confirm action later picks that row
 * out.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zenvatro.modulepdf.entity.PdfInfoEntity
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color999999

import java.text.SimpleDateFormat
import java.util.Date

internal class ImportPdfDialogLazyContent(
    private val pdfListState: MutableState<List<PdfInfoEntity>>,
    private val timeFormat: SimpleDateFormat,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // The list is read once per invocation, and rows index into this snapshot, so the row
        // count and the items always match.
        val pdfList = readPdfList(pdfListState)
        lazyColumn.items(pdfList.size) { index ->
            val item = pdfList[index]
            // The click handler comes before the padding, so the padded area also responds to
            // taps.
            Row(
                modifier = Modifier
                    .click {
                        // Single selection: only the tapped item stays checked
                        writePdfList(
                            pdfListState,
                            readPdfList(pdfListState).mapIndexed { i, pdf ->
                                pdf.copy().apply {
                                    // The click re-reads the state rather than the snapshot. Each
                                    // entry is copied, and its flag is set only when its index
                                    // equals the tapped one. For example, tapping index 2 of 4
                                    // gives false, false, true, false.
                                    isChecked = i == index
                                }
                            },
                        )
                    }
                    .padding(horizontal = 20.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Weight 1 gives this group the width left after the time text, so a long name is
                // ellipsized instead of pushing the time out of the row.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The check icon switches between the selected and normal drawables based on
                    // the entry's isChecked flag.
                    Image(
                        painter = painterResource(
                            id = if (item.isChecked) {
                                R.drawable.module_note_icon_xuanzhong_sel
                            } else {
                                R.drawable.module_note_icon_xuanzhong_nor
                            },
                        ),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                    )
                    // The start padding is applied inside the 24 dp size, so the icon itself draws
                    // in the remaining 13 dp of width.
                    Image(
                        painter = painterResource(id = R.drawable.module_note_icon_wb),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .padding(start = 11.dp),
                    )
                    // fileName is asserted non-null, so a null name throws while this row is
                    // composed.
                    Text(
                        text = item.fileName!!,
                        modifier = Modifier.padding(start = 6.dp, end = 8.dp),
                        color = color333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // Date reads modifyTime as epoch milliseconds, and the supplied pattern formats
                // it.
                Text(
                    text = timeFormat.format(Date(item.modifyTime)),
                    color = color999999,
                    fontSize = 12.sp,
                )
            }
            // A divider follows every row, the last one included, using the grey colour at 20%
            // alpha.
            Divider(color = color999999.copy(alpha = 0.2f))
        }
    }
}
