package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.RadioGroupState
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2

// Row of the two selectable drawer-type tabs (page thumbnails and outline),
// each with an underline marking the currently selected option.
@Composable
private fun DrawerTypeCheckedBar(
    state: RadioGroupState,
    selectThumbnail: Boolean
) {
    Row(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        // IntrinsicSize.Max sizes the column to its widest child, the 30dp icon, so the
        // fillMaxWidth underline below spans exactly the icon width instead of the whole row slot.
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .click {
                    // Option index 0 is the thumbnail tab and index 1 is the outline tab; both the
                    // click handlers and the underline checks rely on these fixed indices.
                    state.currentSelectedOption = 0
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The icon tint follows the selectThumbnail argument, not state, so the caller must
            // keep that flag in step with currentSelectedOption or the dimmed icon and the
            // underline can point at different tabs.
            Image(
                painter = painterResource(id = R.drawable.module_note_icon_yemian),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp)
                    .padding(horizontal = 4.dp),
                colorFilter = ColorFilter.tint(
                    if (selectThumbnail) {
                        color333333
                    } else {
                        // An unselected icon keeps the same colour at 30% alpha rather than
                        // switching to a second colour.
                        color333333.copy(alpha = 0.3f)
                    }
                )
            )
            // The underline follows state.currentSelectedOption alone, so it moves as soon as the
            // tab is tapped, whatever selectThumbnail is.
            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .height(4.dp)
                    .fillMaxWidth()
                    .background(
                        if (state.currentSelectedOption == 0) {
                            color3E60A2
                        } else {
                            // A transparent bar still takes its 4dp height, so the icons do not
                            // shift when the selection changes.
                            Color.Transparent
                        }
                    )
            )
        }
        Column(
            modifier = Modifier
                .width(IntrinsicSize.Max)
                .click {
                    state.currentSelectedOption = 1
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This icon is at full tint when selectThumbnail is false, the inverse of the first
            // tab.
            Image(
                painter = painterResource(id = R.drawable.module_note_icon_dagang),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp)
                    .padding(horizontal = 4.dp),
                colorFilter = ColorFilter.tint(
                    if (!selectThumbnail) {
                        color333333
                    } else {
                        color333333.copy(alpha = 0.3f)
                    }
                )
            )
            Box(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .height(4.dp)
                    .fillMaxWidth()
                    .background(
                        if (state.currentSelectedOption == 1) {
                            color3E60A2
                        } else {
                            Color.Transparent
                        }
                    )
            )
        }
    }
}
