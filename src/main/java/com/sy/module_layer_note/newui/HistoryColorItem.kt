/*
 * Draws one history color swatch in a lazy grid: a circle filled with the stored color. It gets a
 * thicker black outline when it matches the selected color and reports its color through
 * onColorPick when clicked. The cell fills the column width and stays square.
 */
package com.sy.module_layer_note.newui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.colorE3E3E3
import com.sy.module_layer_note.db.dbsheet.HistoryColor

class HistoryColorItem(
    private val items: List<HistoryColor>,
    private val selectedColor: Int,
    private val onColorPick: (Int) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        // The index must lie within items; an out-of-range index throws.
        val item = items[index]
        // Colors are compared as raw ints, so only an exact ARGB match marks the swatch as
        // selected.
        val selected = selectedColor == item.historyColor

        // Because aspectRatio(1f) follows fillMaxWidth, the height equals the column width, so
        // CircleShape draws a true circle for both the border and the fill.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = if (selected) 2.dp else 1.dp,
                    color = if (selected) Color.Black else colorE3E3E3,
                    shape = CircleShape
                )
                .background(color = Color(item.historyColor), shape = CircleShape)
                .aspectRatio(1f)
                .click { onColorPick(item.historyColor) }
        )
    }
}
