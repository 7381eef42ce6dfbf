/*
 * Saves RECTANGLE as the crop type through the context's saveCropType extension each time it is
 * invoked.
 */
package com.sy.module_layer_note.compose

import android.content.Context
import com.sy.module_layer_note.func_extension.saveCropType

internal class CropDialogSaveRectangleType(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        context.saveCropType(CropType.RECTANGLE)
    }
}
