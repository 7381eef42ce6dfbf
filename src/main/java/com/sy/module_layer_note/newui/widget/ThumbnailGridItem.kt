/*
 * Draws one cell of the page-thumbnail grid: the index just past the list shows an add-page image,
 * and every other index shows that page's thumbnail above its 1-based number. A tap on a thumbnail
 * either toggles its select flag while pickCatalog is on or reports the index through onPageClick.
 * The cell whose index equals viewState.currentPage gets a tinted background.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.colorEBF2FF
import com.sy.module_layer_note.compose.outline.OutlineMenu
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

/**
 * Holds the shared catalog and pick-mode states plus the callbacks, so every cell drawn by invoke
 * reads and writes the same list.
 */
class ThumbnailGridItem(
    private val catalogList: MutableState<List<ThumbnailData>>,
    private val onMenuClick: (OutlineMenu) -> Unit,
    private val viewState: NoteEditorViewState,
    private val pickCatalog: MutableState<Boolean>,
    private val onPageClick: (Int) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // The grid needs one item more than the list holds: with 3 pages, index 3 is the add cell
        // and indices 0 to 2 are pages.
        if (index == catalogList.value.size) {
            Image(
                painter = painterResource(id = R.mipmap.module_note_img_xjbj_ppslt),
                contentDescription = "添加",
                modifier = Modifier
                    .height(168.dp)
                    .click {
                        // Adding a page goes through the menu callback; this cell never changes
                        // catalogList itself.
                        onMenuClick(OutlineMenu.AddPage)
                    }
            )
        } else {
            // item is read once per composition, so the click handler below copies from this
            // snapshot.
            val item = catalogList.value[index]
            // Labels are 1-based, so index 0 shows 1.
            val pageNumber = index + 1
            Column(
                modifier = Modifier.height(168.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) gives the thumbnail whatever height the 168dp column leaves after the
                // number text; currentPage is compared as a 0-based index.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .background(
                            color = if (viewState.currentPage == index) colorEBF2FF else Color.Transparent
                        )
                        .click {
                            // In pick mode a tap only toggles selection and never navigates;
                            // outside pick mode it only navigates.
                            if (pickCatalog.value) {
                                // Builds a new list holding a copy of the item rather than
                                // changing item in place, so the state assignment publishes a
                                // changed list; if index 2 has select false, the new list holds a
                                // copy with select true at index 2.
                                catalogList.value = catalogList.value.toMutableList().apply {
                                    this[index] = item.copy(select = !item.select)
                                }
                            } else {
                                onPageClick(index)
                            }
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    AsyncImage(
                        model = item.thumbBitmap,
                        contentDescription = "页码$pageNumber",
                        modifier = Modifier
                            .fillMaxHeight()
                            .align(Alignment.Center)
                    )
                    // The marker appears only in pick mode, and its icon follows the item's select
                    // flag.
                    if (pickCatalog.value) {
                        val pick = item.select
                        Image(
                            painter = painterResource(id =
                                if (pick) R.drawable.module_note_icon_xuanzhong_sel
                                else R.drawable.module_note_icon_xuanzhong_nor
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 20.dp)
                                .size(20.dp)
                        )
                    }
                }
                Text(
                    text = pageNumber.toString(),
                    color = color333333,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(500),
                    modifier = Modifier.padding(top = 10.dp)
                )
            }
        }
    }
}
