/*
 * Shows the loading dialog with the "加载中.." text. The collector argument is unused.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.compose.folderfile.DialogData
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

// 用于显示加载进度条的扩展函数
internal fun NoteEditActivity.showLoadingOnStart(collector: FlowCollector<File>) {
    showLoadingDialog.value = DialogData(true, "加载中..")
}
