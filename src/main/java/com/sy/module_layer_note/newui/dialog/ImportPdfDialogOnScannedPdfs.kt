/*
 * Handler for each rescanned PDF list: it overwrites the shared list state wholesale, so Compose
 * readers see the newest scan.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState
import com.zenvatro.modulepdf.entity.PdfInfoEntity

private class ImportPdfDialogOnScannedPdfs(
    private val pdfList: MutableState<List<PdfInfoEntity>>
) : suspend (List<PdfInfoEntity>) -> Unit {
    override suspend fun invoke(
        list: List<PdfInfoEntity>
    ) {
        pdfList.value = list
    }
}
