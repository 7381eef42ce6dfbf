/*
 * Holds one fixed composable that draws a grey 14sp prompt asking for a folder name, with no
 * parameters to vary it.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.getColor999999

// Placeholder text shown in the empty folder name field
internal object `ComposableSingletons$CreateOrUpdateFolderDialogKt` {
    /**
     * Has no receiver, so it can go in any slot that supplies no scope.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            text = "请输入文件夹名称",
            color = getColor999999(),
            fontSize = 14.sp
        )
    }
}
