/*
 * Renders a toolbar of three icon buttons above a scrolling grid of page thumbnails, inside a
 * caller's Column. Toolbar taps reach menuItemClick as Copy, ExportShare or DeletePage, and
 * tapping a thumbnail image sends its list position and data to itemClick. The editState flag sets
 * each cell's caption: either a larger centred page number, or a smaller page number with a more
 * button that passes the data to moreItemClick. The caller owns the scroll position through
 * lazyGridState and decides which toolbar buttons are enabled.
 */
package com.sy.module_layer_note.compose.outline

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.FixedAndAdaptive
import com.sy.module_layer_note.entity.ThumbnailData

@Composable
fun ColumnScope.ThumbnailPage(
    editState: Boolean,
    enabledMenuClick: Boolean, enabledDeleteMenuClick: Boolean,
    lazyGridState: LazyGridState,
    catalogList: List<ThumbnailData>,
    itemClick: (Int, ThumbnailData) -> Unit,
    menuItemClick: (OutlineMenu) -> Unit,
    moreItemClick: (ThumbnailData) -> Unit
) {
    // Every state is transparent, so the buttons show only their icon, and CommonButton's tint
    // shows whether a button is enabled. The same instance also styles each cell's more button.
    val buttonsColor = ButtonDefaults.buttonColors(
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        disabledContentColor = Color.Transparent
    )
    Row(verticalAlignment = Alignment.Top) {
        // Copy and export share enabledMenuClick, while delete has its own flag, so deleting can
        // be blocked while the other two stay usable.
        CommonButton(enabled = enabledMenuClick, buttonsColor = buttonsColor, R.drawable.module_note_ic_tc_fz) {
            menuItemClick(OutlineMenu.Copy)
        }
        Spacer(modifier = Modifier.width(16.dp))
        CommonButton(enabled = enabledMenuClick, buttonsColor = buttonsColor, R.drawable.module_note_ic_tc_fx) {
            menuItemClick.invoke(OutlineMenu.ExportShare)
        }
        Spacer(modifier = Modifier.width(16.dp))
        CommonButton(enabled = enabledDeleteMenuClick, buttonsColor = buttonsColor, R.drawable.module_note_ic_tc_sc) {
            menuItemClick.invoke(OutlineMenu.DeletePage)
        }
    }
    // weight(1f) makes the grid take the Column height left after the toolbar row, which is why
    // ThumbnailPage is a ColumnScope extension. Column sizing comes from FixedAndAdaptive with 3
    // and 93.dp.
    LazyVerticalGrid(
        columns = FixedAndAdaptive(3, 93.dp),
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
        state = lazyGridState,
        contentPadding = PaddingValues(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalArrangement = Arrangement.spacedBy(28.dp)
    ) {
        // No key is given, so cells are tracked by position, and the index handed to itemClick is
        // the item's position in catalogList when the cell was composed.
        itemsIndexed(catalogList) { index, itemData ->
            Box(
                modifier = Modifier.height(180.dp),
                contentAlignment = Alignment.BottomCenter,

            ) {
                // Cells are 180dp tall, and the image is scaled to fill the width and aligned
                // top-left, so the top of each page stays in view.
                GlideImage(
                    imageModel = { itemData.imgData ?: "" },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                        .background(color = Color.White)
                        .clickable {
                            itemClick.invoke(index, itemData)
                        },
                    imageOptions = ImageOptions(
                        alignment = Alignment.TopStart,
                        contentScale = ContentScale.FillWidth
                    ),
                    failure = { // placeholder if loading failed
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(180.dp)
                                .background(color = Color.White),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(text = itemData.name ?: "", color = Color.Red)
                        }
                    },

                )
                // The Box aligns its children to BottomCenter and draws later children on top, so
                // either caption sits over the bottom of the image, 4dp above its edge.
                if (editState) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 4.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // In edit state the cell shows only a centred 16sp page number, so the
                        // more action cannot be opened while editing.
                        Text(
                            text = itemData.pageNo.toString(),
                            fontSize = 16.sp,
                            color = colorResource(id = R.color.color_333333),
                        )
                    }
                } else {
                    // Outside edit state, a 12sp page number sits at the left and the more button
                    // at the right, with the weighted Spacer pushing the button to the end.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(
                            modifier = Modifier.padding(start = 12.dp),
                            text = itemData.pageNo.toString(),
                            fontSize = 12.sp,
                            color = Color(0xFF333333),
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // Unlike itemClick, moreItemClick receives only the data, not the index.
                        Button(
                            onClick = { moreItemClick.invoke(itemData) },
                            contentPadding = PaddingValues(0.dp),
                            colors = buttonsColor,
                        ) {
                            Image(
                                modifier = Modifier,
                                painter = painterResource(id = R.drawable.module_note_ic_tc_gd),
                                contentDescription = "",
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Rectangular icon button with no elevation. Because all its colours are transparent, the tint
 * below is the only visual cue: solid black when enabled, black at 40% alpha when disabled.
 */
@Composable
private fun CommonButton(
    enabled: Boolean,
    buttonsColor: ButtonColors,
    @DrawableRes iconResId: Int,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        enabled = enabled,
        shape = RectangleShape,
        colors = buttonsColor,
        elevation = null
    ) {
        Image(painter = painterResource(id = iconResId),
            contentDescription = null,
            colorFilter = ColorFilter.tint(if (enabled) Color.Black else Color.Black.copy(alpha = 0.4f))
        )
    }
}
