/*
 * Holds one fixed composable that draws a grey 14sp prompt asking for a note name; because it is a
 * val on an object, every caller receives the same lambda instance.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.getColor999999

// Placeholder text shown in the empty note name field
internal object `ComposableSingletons$ChangeNoteCoverDialogKt` {
    /**
     * Has no receiver, so it fits any slot typed as a plain composable with no scope.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = "请输入笔记名称",
            color = getColor999999(),
            fontSize = 14.sp
        )
    }
}
