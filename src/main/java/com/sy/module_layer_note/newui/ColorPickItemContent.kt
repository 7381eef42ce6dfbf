package com.sy.module_layer_note.newui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.colorE3E3E3
import com.sy.module_layer_note.db.dbsheet.HistoryColor

import kotlin.jvm.functions.Function4

class ColorPickItemContent(private val items: List<HistoryColor>,private val onColorPick: (Int) -> Unit) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        var dirty = changed
        // Bits 0xe track itemScope changes: 4 marks changed and 2 marks unchanged, used only when
        // the caller passed no state.
        if (changed and 0xe == 0) dirty = dirty or if (composer.changed(itemScope)) 4 else 2
        // Bits 0x70 track index the same way, using 32 for changed and 16 for unchanged.
        if (changed and 0x70 == 0) dirty = dirty or if (composer.changed(index)) 32 else 16
        // Skip recomposition when the inputs are unchanged
        if (dirty and 0x2db != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }
            // Index must lie within items, or this throws.
            val color = items[index]
            composer.startReplaceableGroup(783078671)
            // An 18dp circle filled with the history color and outlined in a 1dp border; tapping
            // it reports that color.
            Box(Modifier.size(18.dp).border(1.dp, colorE3E3E3, CircleShape).background(Color(color.historyColor), CircleShape).click(onClick = ColorPickAction(onColorPick, color)))
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }else{
            // When skipping, the existing group is reused as it is.
            composer.skipToGroupEnd()
        }
    }
}
