/*
 * Closes the import dialog, then passes the add callback only the checked PDF entries, or an empty
 * list when none are checked.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState

import com.zenvatro.modulepdf.entity.PdfInfoEntity

internal class ImportPdfDialogConfirmAction(
    private val showImportPdfDialog: MutableState<Boolean>,
    private val onAddClick: (List<PdfInfoEntity>) -> Unit,
    private val pdfListState: MutableState<List<PdfInfoEntity>>,
) : () -> Unit {
    override fun invoke() {
        showImportPdfDialog.value = false
        onAddClick(readPdfList(pdfListState).filter { it.isChecked })
    }
}
