/*
 * Error handler shaped like a catch block for the PDF list flow; it only resets the loading flag
 * to false, drops the throwable and emits nothing.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState
import com.zenvatro.modulepdf.entity.PdfInfoEntity
import kotlinx.coroutines.flow.FlowCollector

private class ImportPdfDialogOnLoadError(
    private val loadingState: MutableState<Boolean>
) : suspend (FlowCollector<List<PdfInfoEntity>>, Throwable) -> Unit {
    override suspend fun invoke(
        receiver: FlowCollector<List<PdfInfoEntity>>,
        throwable: Throwable
    ) {
        loadingState.value = false
    }
}
