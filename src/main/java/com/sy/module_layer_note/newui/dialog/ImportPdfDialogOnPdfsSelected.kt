package com.sy.module_layer_note.newui.dialog

import com.zenvatro.modulepdf.entity.PdfInfoEntity

/**
 * Selection callback that does nothing with the picked PDFs, used when no handler is supplied.
 */
private class ImportPdfDialogOnPdfsSelected : (List<PdfInfoEntity>) -> Unit {
    // Default callback: the selected PDFs are ignored.
    override fun invoke(it: List<PdfInfoEntity>) {
    }
}
