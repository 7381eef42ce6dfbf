/*
 * Shows the edit toggle label: "完成" while editState is true and "编辑" otherwise, in color5D56FB at
 * 12sp. Reading editState.value makes the text recompose when the state flips.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.color5D56FB

@Composable
internal fun RowScope.OutlineEditButtonText(editState: MutableState<Boolean>) {
    Text(text = if(editState.value)"完成" else "编辑", color = color5D56FB, fontSize = 12.sp)
}
