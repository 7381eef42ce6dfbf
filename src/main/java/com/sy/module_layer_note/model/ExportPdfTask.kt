package com.sy.module_layer_note.model

import android.content.Context
import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.ExportType
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.exportToEditPdf
import com.sy.module_layer_note.func_extension.exportToPdf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Exports the selected pages of one note as a PDF and hands the result to PdfShareCollector, which
 * is told whether to share it.
 */
class ExportPdfTask(

    private val exportType: ExportType,

    private val noteInfo: NoteInfo,

    private val application: Context,

    private val selectPositionList: List<Int>,

    private val fileName: String,

    private val showLoadingDialog: MutableState<DialogData>,

    private val share: Boolean,

    ) {

    suspend fun run() {

        // EditPdf picks exportToEditPdf; every other export type falls through to exportToPdf with
        // the same arguments.
        val flow = if (exportType == ExportType.EditPdf) noteInfo.exportToEditPdf(
            application,
            true,
            selectPositionList,
            fileName
        ) else noteInfo.exportToPdf(
            application,
            true,
            selectPositionList,
            fileName
        )

        // onCompletion also runs after a failure, so the loading dialog is reset on both paths
        // before catch logs and toasts the error.
        flow.onStart { showLoadingDialog.value = DialogData(true, "导出中...") }
            .onCompletion { showLoadingDialog.value = DialogData() }
            .catch {
                showLoadingDialog.value = DialogData()
                LogUtils.d("导出pdf异常: ${it.message}")
                ToastUtils.showShort("导出pdf异常")
            }
            .flowOn(Dispatchers.Main)
            .collectLatest(PdfShareCollector(application, share))

    }

}
