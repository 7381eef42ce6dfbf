/*
 * Holds one shared composable, `lambda-1`, which points at the create-outline title placeholder
 * text.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.Composable

/**
 * 创建大纲弹窗中共用的可组合lambda
 */
@Suppress("ObjectPropertyName")
object ComposableSingletonsCreateOutlineDialogKt {
    internal var `lambda-1`: @Composable () -> Unit = createOutlineTitlePlaceholder
}
