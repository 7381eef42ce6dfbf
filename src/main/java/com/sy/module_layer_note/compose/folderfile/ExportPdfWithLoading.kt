/*
 * Suspending wrapper that passes every argument unchanged, in the same order, to exportPdf and
 * returns when that call returns.
 */
package com.sy.module_layer_note.compose.folderfile

import android.content.Context
import androidx.compose.runtime.MutableState

private suspend fun exportPdfWithLoading(
    context: Context,
    exprotType: ExportType,
    noteId: Long,
    noteName: String,
    includePaper: Boolean,
    showLoadingDialog: MutableState<DialogData>,
) {
    exportPdf(context, exprotType, noteId, noteName, includePaper, showLoadingDialog)
}
