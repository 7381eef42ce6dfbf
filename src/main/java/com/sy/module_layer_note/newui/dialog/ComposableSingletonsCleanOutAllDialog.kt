/*
 * Provides a fixed composable warning that emptying the recycle bin makes every document in it
 * unrecoverable, and asking the user to confirm, as 13sp grey text.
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

internal object `ComposableSingletons$CleanOutAllDialogKt` {
    /**
     * A ColumnScope receiver is needed for the horizontal centring; 32dp side padding keeps the
     * long sentence away from the column edges, and 15dp sets the gap above it.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Text(
            text =
            "清空回收站,回收站内所有文档将无法恢复，您确定要清空回收站吗?",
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
