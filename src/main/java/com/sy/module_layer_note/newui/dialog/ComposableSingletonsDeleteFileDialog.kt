/*
 * Provides a fixed composable warning that a permanently deleted document cannot be recovered and
 * asking whether to delete it completely, as 13sp grey text.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.getColor666666

internal object `ComposableSingletons$DeleteFileDialogKt` {
    /**
     * Uses ColumnScope for centring; the 32dp sides, 15dp top, colour and size match the
     * recycle-bin and password-tip texts.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Text(
            text =
            "永久删除的文档无法恢复，您确定要彻底删除此文档吗?",
            modifier = Modifier
                .padding(
                    start = 32.dp, top = 15.dp, end = 32.dp
                )
                .align(Alignment.CenterHorizontally),
            color = getColor666666(),
            fontSize = 13.sp
        )
    }
}
