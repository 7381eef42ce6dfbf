/*
 * Imports a PDF opened through an intent as a new note. The activity passes the intent's data URI
 * to ImportPdfPage. That page shows a spinner dialog while a LaunchedEffect resolves a file path,
 * runs the uri.loadPdf flow on the IO dispatcher and reacts to each state it emits. A completed
 * load becomes a note that is inserted into the database and opened in the editor. A
 * password-required error shows a password dialog; its answer changes loadPdfPwd and so restarts
 * the effect with that password. The other error cases and the dialog's cancel call
 * onDismissRequest, which finishes the activity.
 */
package com.sy.module_layer_note.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.zenvatro.modulepdf.dialog.PwdDialog
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.func_extension.PdfLoadState
import com.sy.module_layer_note.func_extension.findAbsolutePath
import com.sy.module_layer_note.func_extension.getFileName
import com.sy.module_layer_note.func_extension.getNotePdfFolder
import com.sy.module_layer_note.func_extension.loadPdf
import com.sy.module_layer_note.func_extension.pdfToNote
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onStart


class ImportPdfActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // intent.data may be null; ImportPdfPage then closes at once.
            ImportPdfPage(intent.data) {
                finish()
            }
        }
    }
}


@Preview
@Composable
private fun ProgressDialogPreview() {
    ImportPdfPage(uri = null, {})
}

/**
 * 导入PDF
 */
@Composable
fun ImportPdfPage(uri: Uri?, onDismissRequest: () -> Unit) {
    // With no URI there is nothing to load, so a toast is shown and the page closes before the
    // spinner is drawn.
    if (uri == null) {
        ToastUtils.showShort("PDF文档导入失败")
        onDismissRequest()
        return
    }
    // Empty until the user answers the password dialog. Because it is an effect key, each new
    // value reruns the whole load.
    var loadPdfPwd by remember {
        mutableStateOf("")
    }
    val context = LocalContext.current
    Dialog(onDismissRequest = onDismissRequest) {
        CircularProgressIndicator(
            color = Color(0xFF5185F4),
            strokeWidth = 8.dp,
            modifier = Modifier
                .size(40.dp),
        )
    }

    LaunchedEffect(key1 = uri, key2 = loadPdfPwd) {
        launch(Dispatchers.IO) {
            // Uses the path the URI resolves to when there is one. When none is found, the path is
            // built from the URI's file name inside the note PDF folder.
            var filePath = uri.findAbsolutePath(context)
            if (filePath.isEmpty()) {
                val curNotePdfFolder = context.getNotePdfFolder()
                val curNotePdfFileName = uri.getFileName()
                filePath = File(curNotePdfFolder, curNotePdfFileName).absolutePath
            }
            uri.loadPdf(context, filePath, loadPdfPwd)
                .onStart {
                    LogUtils.d("ImportPdf: $filePath")
                }.collect {
                    when (it) {

                        is PdfLoadState.Complete -> {
                            LogUtils.d("ImportPdf: PDF加载完成，总共${it.pdfPageList.size}页")
                            // The note is named after the file name without its extension. The id
                            // returned by the insert is written back so it can go into the editor
                            // intent.
                            val noteInfo = context.pdfToNote(File(filePath).nameWithoutExtension,
                                it.pdfPageList)
                            val noteDB = NoteDatabase.getInstance(context)
                            noteInfo.noteId = noteDB.noteDao().insertNoteInfo(noteInfo)
                            // The editor is started by class name and action string, with
                            // NOTE_EDITING set to false.
                            val intent = Intent().setClassName(context, "com.sy.module_layer_note.activity.NoteEditActivity")
                            intent.action = "layer.note.action.edit"
                            intent.putExtra("NOTE_ID", noteInfo.noteId)
                            intent.putExtra("NOTE_EDITING", false)
                            context.startActivity(intent)
                            onDismissRequest()
                        }

                        is PdfLoadState.Error -> {
                            LogUtils.d("ImportPdf: PDF加载失败，${it.throwable.message}")
                            // The error cases are told apart only by matching text in the
                            // exception message.
                            if (it.throwable.message?.contains("password required") == true) {
                                // 需要密码
                                launch(Dispatchers.Main) {
                                    // The dialog is built on the main dispatcher because this
                                    // block runs on IO.
                                    val pwdDialog = PwdDialog(context)
                                    // Confirming sets loadPdfPwd, a key of the LaunchedEffect, so
                                    // the load restarts with the entered password. Cancelling
                                    // closes the page.
                                    pwdDialog.setOnConfirmClick { pwd ->
                                        loadPdfPwd = pwd
                                        LogUtils.d("ImportPdf: 已输入密码")
                                    }
                                    pwdDialog.setOnCancelClick {
                                        onDismissRequest()
                                    }
                                    pwdDialog.show()
                                }
                            } else if (it.throwable.message?.contains("Cannot decrypt PDF, the password is incorrect") == true) {
                                // A wrong password ends the import instead of asking again.
                                ToastUtils.showShort("密码错误")
                                onDismissRequest()
                            } else {
                                ToastUtils.showShort("PDF文档导入失败")
                                onDismissRequest()
                            }
                        }

                        is PdfLoadState.Page -> {
                            LogUtils.d("ImportPdf: PDF第" + (it.pageNum + 1) + "页，" + it.pageInfo.path)
                        }

                        is PdfLoadState.CountAllPage -> {
                            LogUtils.d("ImportPdf: PDF总页数" + it.count)
                        }

                        else -> {
                        }
                    }
                }
        }
    }
}
