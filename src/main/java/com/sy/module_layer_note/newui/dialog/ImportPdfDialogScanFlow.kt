/*
 * A cold flow that, for each upstream string, rescans storage and then emits the reloaded list of
 * all PDFs, ignoring the string itself.
 */
package com.sy.module_layer_note.newui.dialog

import android.content.Context
import com.zenvatro.modulepdf.entity.PdfInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ImportPdfDialogScanFlow(
    private val upstream: Flow<String>,
    private val context: Context
) : Flow<List<PdfInfoEntity>> {
    override suspend fun collect(collector: FlowCollector<List<PdfInfoEntity>>) {
        // No scan runs until this is collected, and each collect runs upstream again.
        upstream.collect(ImportPdfDialogScanCollector(collector, context))
    }
}
