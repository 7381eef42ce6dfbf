/*
 * Draws one lazy-list entry as an 18dp circle filled with a saved history colour and ringed by a
 * 1dp colorE3E3E3 border. Tapping the circle runs a ColorPickAction, which hands the colour's
 * integer to onColorPick.
 */
package com.sy.module_layer_note.newui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.colorE3E3E3
import com.sy.module_layer_note.db.dbsheet.HistoryColor

class ColorPickItemContent(private val items: List<HistoryColor>,private val onColorPick: (Int) -> Unit) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must lie within items, or the list lookup throws; itemScope is not read.
        val color = items[index]
        // Color(Int) treats historyColor as a packed ARGB value, and a new ColorPickAction is
        // built on each recomposition.
        Box(Modifier.size(18.dp).border(1.dp, colorE3E3E3, CircleShape).background(Color(color.historyColor), CircleShape).click(onClick = ColorPickAction(onColorPick, color)))
    }
}
