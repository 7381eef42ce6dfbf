/*
 * Suspend action that saves a copy of the given pen data with the pen width fixed at 4. Every
 * other field comes from the copied pen data.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import com.sy.module_layer_note.entity.PenData
import com.sy.module_layer_note.func_extension.savePenData
import kotlinx.coroutines.CoroutineScope

class FontSizeViewPenWidthFour(private val context: Context, private val penData: PenData) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        context.savePenData(penData.copy(penDpSize = 4f))
    }
}
