/*
 * Provides a fixed composable explaining that encrypting a note for the first time requires
 * setting a reading password, after which that note can only be opened with it.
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

internal object `ComposableSingletons$PasswordCreateTipsDialogKt` {
    /**
     * Uses the ColumnScope receiver to centre horizontally, with 32dp sides and 15dp top; the
     * colour comes from getColor666666 rather than a literal value.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Text(
            text =
            "首次加密笔记需要设置阅读密码，设置成功后，当前笔记需要密码才能访问。",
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
