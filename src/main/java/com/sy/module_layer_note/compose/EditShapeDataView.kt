/*
 * Shows a captioned horizontal row of shape icons and lets the user pick one, reporting each new
 * pick to the caller through changeShape. The chosen shape is held in local Compose state: the
 * icon that matches it is tinted color333333 and every other icon color999999. A tap on an
 * unselected icon updates that state, which recolours the row on the next recomposition, and then
 * calls the callback. ShapeMenuPreView renders the menu with LINE preselected.
 */
package com.sy.module_layer_note.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.layer.type.ShapeType

@Preview
@Composable
fun ShapeMenuPreView() {
    // The empty lambda means taps in the preview only move the highlight.
    ShapeMenu(ShapeType.LINE) {}
}

@Composable
fun ShapeMenu(
    shapeType: ShapeType,
    changeShape: (ShapeType) -> Unit,
) {
    MaterialTheme {
        // The list is remembered, so the same nine shapes keep this display order across
        // recompositions.
        val list = remember {
            arrayListOf(
                ShapeType.LINE, ShapeType.DASH_LINE,
                ShapeType.CIRCLE, ShapeType.OVAL, ShapeType.RECTANGLE, ShapeType.HEXAGON,
                ShapeType.TRIANGLE, ShapeType.STAR, ShapeType.CIRCLE_RING
            )
        }
        // remember has no key, so shapeType seeds the selection only on first composition; after
        // that only taps inside this menu change it.
        var shapeTypeState by remember {
            mutableStateOf(shapeType)
        }
        Column {
            Text(
                "图形形状：",
                modifier = Modifier.offset(x = 20.dp),
                color = color333333,
                fontSize = 13.sp
            )
            Spacer(Modifier.height(20.dp))
            // The 22dp content padding sits at both ends of the scrolling row, and the icons are
            // 14dp apart.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 22.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // The tint for each item is read from shapeTypeState, so a change to the selection
                // recolours both the old and the new icon.
                items(list) { type ->
                    Image(
                        painter = painterResource(type.iconRes),
                        contentDescription = type.shapeName,
                        modifier = Modifier
                            .size(22.dp)
                            .clickable {
                                // Only notify when the selection actually changes
                                if (type != shapeTypeState) {
                                    // The state is set inside the composable itself, so the
                                    // highlight moves even if the caller's changeShape does
                                    // nothing.
                                    shapeTypeState = type
                                    changeShape(type)
                                }
                            },
                        colorFilter = ColorFilter.tint(if (type == shapeTypeState) color333333 else color999999)
                    )
                }
            }
        }
    }
}
