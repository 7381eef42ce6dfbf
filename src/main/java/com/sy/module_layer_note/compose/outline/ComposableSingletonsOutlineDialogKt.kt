/*
 * Exposes three shared composables for the outline dialog: a close icon and the two halves of its
 * tab toggle.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * 大纲弹窗中共用的可组合lambda
 */
@Suppress("ObjectPropertyName")
object ComposableSingletonsOutlineDialogKt {
    internal var `lambda-1`: @Composable () -> Unit = outlineDialogCloseIcon

    /**
     * The Boolean argument picks highlighted or plain styling.
     */
    internal var `lambda-2`: @Composable BoxScope.(Boolean) -> Unit = outlineDialogThumbnailTab

    internal var `lambda-3`: @Composable BoxScope.(Boolean) -> Unit = outlineDialogOutlineTab
}
