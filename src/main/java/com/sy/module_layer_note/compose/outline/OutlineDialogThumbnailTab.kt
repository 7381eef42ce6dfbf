package com.sy.module_layer_note.compose.outline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.color5D56FB
import com.sy.module_layer_note.compose.common.colorEDEDED
import com.sy.module_layer_note.compose.common.color999999

/**
 * Left half of a two-part tab toggle. Only the start corners are rounded, so it joins flush with
 * the right tab in outlineDialogOutlineTab. When selectPage is true it fills
 * color5D56FB with white text; otherwise it uses colorEDEDED with grey text. The minimum 86x26dp
 * keeps both halves the same size.
 */
internal val outlineDialogThumbnailTab: @Composable BoxScope.(Boolean) -> Unit =
    { selectPage: Boolean ->
        val radius = 4.dp
        Text(
            text = "缩略图",
            modifier = Modifier
                .sizeIn(minWidth = 86.dp, minHeight = 26.dp)
                .background(color = if (selectPage) color5D56FB else colorEDEDED, shape = RoundedCornerShape(topStart = radius, bottomStart = radius))
                .padding(horizontal = 24.dp, vertical = radius),
            color = if (selectPage) Color.White else color999999,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
