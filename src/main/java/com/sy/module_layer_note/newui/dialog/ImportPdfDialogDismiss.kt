/*
 * Closes the PDF import dialog by setting its shared visibility state to false when invoked.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState

private class ImportPdfDialogDismiss(
    private val showImportPdfDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showImportPdfDialog.value = false
    }
}
