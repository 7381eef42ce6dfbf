/*
 * Defines grey 14sp hint text asking for an outline title within 60 characters.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.color999999

/**
 * Only shows the limit and does not enforce it.
 */
internal val createOutlineTitlePlaceholder: @Composable () -> Unit = {
    Text(
        text = "请输入大纲标题（60字以内）",
        color = color999999,
        fontSize = 14.sp
    )
}
