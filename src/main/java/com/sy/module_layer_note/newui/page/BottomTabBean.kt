/*
 * Holds one bottom tab's index, label, selected and normal icon resources, selection flag and
 * colors.
 */
package com.sy.module_layer_note.newui.page

import androidx.compose.ui.graphics.Color

data class BottomTabBean(
    val index: Int,
    val name: String,
    val iconSel: Int,
    val iconNor: Int,
    val select: Boolean,
    var selColor: Color = Color(0xFF3E60A2),
    val norColor: Color = Color(0xFFCBCBCB),
)
