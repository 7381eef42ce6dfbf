/*
 * A cold flow that swaps each upstream string, whatever its content, for a freshly loaded list of
 * all PDFs on the device.
 */
package com.sy.module_layer_note.newui.dialog

import android.content.Context
import com.zenvatro.modulepdf.entity.PdfInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ImportPdfDialogLoadFlow(
    private val upstream: Flow<String>,
    private val context: Context
) : Flow<List<PdfInfoEntity>> {
    override suspend fun collect(collector: FlowCollector<List<PdfInfoEntity>>) {
        // Nothing loads until this is collected, and each collect runs upstream again.
        upstream.collect(ImportPdfDialogLoadCollector(collector, context))
    }
}
