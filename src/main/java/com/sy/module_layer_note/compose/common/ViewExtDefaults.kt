/*
 * Shared modifier defaults: loading is 150dp wide on white with 12dp rounded corners.
 */
package com.sy.module_layer_note.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ViewExtDefaults {

    /**
     * Width is applied before background, so the rounded white fill spans exactly 150dp.
     */
    val loading = Modifier
        .width(150.dp)
        .background(Color.White, RoundedCornerShape(12.dp))
}
