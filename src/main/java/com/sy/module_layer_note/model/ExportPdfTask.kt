/*
 * Runs a note-to-PDF export. It picks the edit-PDF or plain PDF export flow from exportType and
 * shows a loading dialog while the flow runs. After the flow completes without error, it passes
 * the last emitted file to PdfShareCollector. PdfShareCollector toasts a failure on null, copies
 * the file into Download/pdf, and, when share is set, opens the system share chooser through a
 * FileProvider URI. exportToPdfCoroutine only builds the task and runs it.
 */
package com.sy.module_layer_note.model

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.ExportType
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.exportToEditPdf
import com.sy.module_layer_note.func_extension.exportToPdf
import com.sy.module_layer_note.func_extension.moveToPublicDir
import com.sy.module_layer_note.mvvm.utils.BaseConfigFileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ExportPdfTask(

    private val exportType: ExportType,

    private val noteInfo: NoteInfo,

    private val application: Context,

    private val selectPositionList: List<Int>,

    private val fileName: String,

    private val showLoadingDialog: MutableState<in DialogData>,

    private val share: Boolean,

    ) {

    suspend fun run() {

        // Only ExportType.EditPdf takes the edit path; every other export type goes to exportToPdf
        // with the same arguments.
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
        // before catch logs and toasts the error. The file is emitted before its document is
        // closed, so it is handed on once the export has completed.
        var exported: File? = null
        // exported keeps only the last emitted file, so a flow that emits nothing hands null to
        // the collector, which shows the failure toast.
        flow.onStart { showLoadingDialog.value = DialogData(true, "导出中...") }
            .onEach { exported = it }
            .onCompletion { showLoadingDialog.value = DialogData(); if (it == null) PdfShareCollector(application, share)(exported) }
            .catch {
                // catch swallows the exception, so run returns normally after a failed export and
                // the caller never sees the error.
                showLoadingDialog.value = DialogData()
                LogUtils.d("导出pdf异常: ${it.message}")
                ToastUtils.showShort("导出pdf异常")
            }
            .flowOn(Dispatchers.Main)
            .collect()

    }

}

/**
 * 导出笔记为 pdf，share 为 true 时导出后分享
 */
suspend fun exportToPdfCoroutine(
    exportType: ExportType,
    noteInfo: NoteInfo,
    context: Context,
    selectPositionList: List<Int>,
    fileName: String,
    showLoadingDialog: MutableState<in DialogData>,
    share: Boolean
) = ExportPdfTask(exportType, noteInfo, context, selectPositionList, fileName, showLoadingDialog, share).run()

/**
 * 收到导出的 pdf 文件：失败时提示；复制到 Download/pdf（导出框所示位置）；share 为 true 时用系统分享发出
 */
class PdfShareCollector(private val context: Context, private val share: Boolean) : suspend (File?) -> Unit {
    // The file is copied to the public directory before sharing. The share intent still points at
    // the original file through the FileProvider.
    override suspend fun invoke(value: File?) {
        if (value == null) {
            ToastUtils.showShort("导出pdf失败")
            return
        }
        ToastUtils.showShort("导出成功")
        value.moveToPublicDir(context, Environment.DIRECTORY_DOWNLOADS, "pdf", false)
        if (!share) return
        // The authority must match the provider declared as "<package>.fileProvider", or
        // getUriForFile cannot resolve the file.
        val uri = BaseConfigFileProvider.getUriForFile(context, "${context.packageName}.fileProvider", value)
        val send = Intent(Intent.ACTION_SEND).setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may be an application
        // context rather than an activity.
        context.startActivity(Intent.createChooser(send, "分享PDF").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
