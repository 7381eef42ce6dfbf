/*
 * Saves a copy of the pen data whose width is the font size divided by ten. For example, a font
 * size of 40 gives a pen width of 4.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import com.sy.module_layer_note.entity.PenData
import com.sy.module_layer_note.func_extension.savePenData
import kotlinx.coroutines.CoroutineScope

class FontSizeViewPenScaled(
    private val context: Context,
    private val penData: PenData,
    private val fontSize: Float
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        context.savePenData(penData.copy(penDpSize = fontSize / 10.0f))
    }
}
