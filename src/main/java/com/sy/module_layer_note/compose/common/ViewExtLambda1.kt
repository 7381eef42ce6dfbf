/*
 * A private composable that renders one fixed label in grey 0xFF999999 at 14sp.
 */
package com.sy.module_layer_note.compose.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
private fun ViewExtLambda1() {
    Text(
        text = "请输入文件夹名称",
        color = Color(0xFF999999),
        fontSize = 14.sp,
    )
}
