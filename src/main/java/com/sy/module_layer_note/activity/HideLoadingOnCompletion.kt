/*
 * Hides the loading dialog. Collector and cause are unused, so success and failure end the same
 * way.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.compose.folderfile.DialogData
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

// 用于隐藏加载进度条的扩展函数
internal fun NoteEditActivity.hideLoadingOnCompletion(collector: FlowCollector<File>, cause: Throwable?) {
    showLoadingDialog.value = DialogData(false)
}
