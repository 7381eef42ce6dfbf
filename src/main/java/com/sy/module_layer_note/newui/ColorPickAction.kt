/*
 * Binds one saved history colour to a colour-pick callback, so invoking it passes that colour's
 * integer value.
 */
package com.sy.module_layer_note.newui

import com.sy.module_layer_note.db.dbsheet.HistoryColor

internal class ColorPickAction(private val onColorPick: (Int) -> Unit,private val color: HistoryColor) : () -> Unit {
    override fun invoke() {
        onColorPick(color.historyColor)
    }
}
