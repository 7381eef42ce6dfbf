/*
 * Handler for each loaded PDF list: it replaces the shared list state wholesale, so Compose
 * readers see the latest result.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState
import com.zenvatro.modulepdf.entity.PdfInfoEntity

private class ImportPdfDialogOnLoadedPdfs(
    private val pdfList: MutableState<List<PdfInfoEntity>>
) : suspend (List<PdfInfoEntity>) -> Unit {
    override suspend fun invoke(
        list: List<PdfInfoEntity>
    ) {
        pdfList.value = list
    }
}
