package com.sy.module_layer_note.newui.dialog

import android.content.Context
import com.zenvatro.modulepdf.entity.PdfInfoEntity
import com.zenvatro.modulepdf.utils.PdfLoadManager
import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value to the full list of PDFs on the device.
internal class ImportPdfDialogLoadCollector(
    private val downstream: FlowCollector<List<PdfInfoEntity>>,
    private val context: Context
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The emitted string is ignored; every upstream value triggers a full reload, so
        // duplicates reload again.
        val list = PdfLoadManager.loadAllPdf(context)
        downstream.emit(list)
    }
}
