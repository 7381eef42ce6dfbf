/*
 * Provides a fixed composable telling the user the document is encrypted and asking for a password
 * before continuing, drawn as 16sp medium-weight dark text.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.getColor333333

/**
 * Keeps the lambda as one shared value, so each use reads the same instance rather than building a
 * new one.
 */
internal object `ComposableSingletons$CheckPasswordDialogKt` {
    /**
     * A ColumnScope receiver is required because align(Alignment.CenterHorizontally) only exists
     * inside a Column; the padding adds 27dp above the text.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "您的文档已加密，请输入密码后继续",
            modifier = Modifier
                .padding(
                    top = 27.dp
                )
                .align(Alignment.CenterHorizontally),
            color = getColor333333(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
