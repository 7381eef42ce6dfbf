package com.sy.module_layer_note.newui.dialog

import android.content.Context
import com.zenvatro.modulepdf.entity.PdfInfoEntity
import com.zenvatro.modulepdf.utils.FileUtils
import com.zenvatro.modulepdf.utils.PdfLoadManager
import kotlinx.coroutines.flow.FlowCollector

// Rescans storage first, then maps each upstream value to the full list of PDFs.
internal class ImportPdfDialogScanCollector(
    private val downstream: FlowCollector<List<PdfInfoEntity>>,
    private val context: Context
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Rescan must finish before loading so the list reflects files found by this scan.
        FileUtils.scanFile(context)
        val list = PdfLoadManager.loadAllPdf(context)
        downstream.emit(list)
    }
}
