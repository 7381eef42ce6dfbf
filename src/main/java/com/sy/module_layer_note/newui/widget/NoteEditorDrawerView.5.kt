package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.colorDDDDDD
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

@Composable
private fun TiltThumbnailList(
    thumbnailListState: LazyListState,
    catalogList: List<ThumbnailData>,
    onPageClick: (Int) -> Unit,
    viewState: NoteEditorViewState,
    popMenuOffsetList: SnapshotStateMap<Int, Offset>,
    showPopMenu: MutableState<Boolean>,
) {
    LazyColumn(
        state = thumbnailListState,
    ) {
        itemsIndexed(
            catalogList,
            key = { _, item ->
                item.data.name
            },
        ) { index, catalog ->
            val widthSizes = if (catalog.data.thumbnailUrl.isNotBlank()) 40.dp else 100.dp
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .onGloballyPositioned {
                        /** click 范围监听 **/
                        val location = it.positionInParent()
                        /** 屏幕的中心的点 */
                        val centerNateX = viewState.canvasViewState.canvasRealSize?.width?.div(2) ?: 0
                        // Both edges are in raw pixels: the 30.dp is read as its plain number, not
                        // converted by density. With an 800px canvas the band is 370 to 430.
                        val leftStart = centerNateX - 30.dp.value
                        val rightEnd = centerNateX + 30.dp.value
                        // When zoomed past 1.2 or in full screen, every row's menu is pinned to
                        // the band's left edge, whatever the row's own position.
                        if (viewState.scaleValue > 1.2 || viewState.uiState.isFullScreen) {
                            popMenuOffsetList[index] = Offset(leftStart, 0F)
                            return@onGloballyPositioned
                        }
                        // A row that spans the left edge of the band anchors its menu at the row's
                        // right edge.
                        if (location.x <= leftStart && location.x + it.size.width >= leftStart) {
                            val otherValue =
                                (it.size.width) + location.x
                            popMenuOffsetList[index] = Offset(otherValue, 0F)
                        } else if (location.x <= rightEnd && location.x + it.size.width >= rightEnd) {
                            val otherValue =
                                rightEnd
                            popMenuOffsetList[index] = Offset(otherValue, 0F)
                        } else {
                            // A row touching neither band edge gets no entry, so readers of
                            // popMenuOffsetList must handle a missing index.
                            popMenuOffsetList.remove(index)
                        }
                    }
                    .click {
                        // Taps pass a zero-based page, one less than pageIndex.
                        onPageClick(catalog.pageIndex - 1)
                    }
            ) {
                val (thumbnailImage, indexImage) = createRefs()

                /** 图片预览 */
                BlackImageView(
                    modifier = Modifier
                        .padding(start = 6.dp, top = 6.dp, bottom = 6.dp)
                        .width(widthSizes)
                        .height(50.dp)
                        .border(
                            width = 1.dp,
                            color = colorDDDDDD
                        )
                        .constrainAs(thumbnailImage) {
                            start.linkTo(parent.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                    imageUrl = catalog.data.thumbnailUrl,
                    borderWidth = 16.dp,
                    contentScale = ContentScale.FillBounds,
                    bgColor = Color(0xFFE8E8E8)
                )

                // This is keyed on nothing, so it keeps the first split even if the name at this
                // slot changes. The key above ties each slot to one name.
                val parserTimeList = remember {
                    catalog.data.name.split("_")
                }
                // A name with no underscore is shown whole. Otherwise the part after the first
                // underscore is shown, e.g. "p_0930_x" shows "0930".
                val formatTime = remember(catalog.data.name) {
                    if (parserTimeList.size <= 1) {
                        catalog.data.name
                    } else {
                        parserTimeList[1]
                    }
                }

                Text(
                    text = formatTime,
                    fontSize = 12.sp,
                    color = if (catalog.data.thumbnailUrl.isNotBlank()) {
                        color333333
                    } else {
                        Color.White
                    },
                    modifier = Modifier
                        .constrainAs(indexImage) {
                            if (catalog.data.thumbnailUrl.isNotBlank()) {
                                // The 50dp start margin puts the label past the 6dp padding and
                                // 40dp image.
                                start.linkTo(parent.start, 50.dp)
                            } else {
                                // Without a thumbnail, the label is pinned to the end of the row.
                                end.linkTo(parent.end)
                            }
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                        .padding(4.dp),
                )
            }
        }
    }
}

@Composable
private fun TileThumbnailBottomBar(
    showTileThumbnails: MutableState<Boolean>,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .click {
                // This only opens the tile view. Nothing here sets it back to false.
                showTileThumbnails.value = true
            },
        contentAlignment = Alignment.Center
    ) {
        Divider(
            modifier = Modifier
                .align(alignment = Alignment.TopStart),
            color = colorDDDDDD.copy(alpha = 0.6f)
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.module_note_icon_pfslt),
                contentDescription = ""
            )
            Text(
                text = "平铺缩略图",
                modifier = Modifier.padding(start = 6.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = color333333,
            )
        }
    }
}
