/*
 * Maps each of eight one-character Chinese colour names to the Compose Color shown for it, through
 * one String extension property.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.ui.graphics.Color
import com.sy.module_layer_note.compose.common.color4F5263
import com.sy.module_layer_note.compose.common.colorA5B6A3
import com.sy.module_layer_note.compose.common.colorB1C1D9
import com.sy.module_layer_note.compose.common.colorD9CBB0
import com.sy.module_layer_note.compose.common.colorE2CDD0
import com.sy.module_layer_note.compose.common.colorE4E4E4
import com.sy.module_layer_note.compose.common.colorFFEABD

/**
 * Matching is exact, so any other text, even one of these names with a space added, falls to the
 * else branch and shows as Color.Red.
 */
val String.toColor: Color
    get() = when (this) {
        "蓝" -> colorB1C1D9
        "黄" -> colorFFEABD
        "黑" -> color4F5263
        "绿" -> colorA5B6A3
        "棕" -> colorD9CBB0
        "粉" -> colorE2CDD0
        "灰" -> colorE4E4E4
        "白" -> Color.White
        else -> Color.Red
    }
