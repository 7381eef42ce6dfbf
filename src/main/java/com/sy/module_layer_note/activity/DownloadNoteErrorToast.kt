/*
 * Shows a short error toast when the download flow completes without emitting any note.
 */
package com.sy.module_layer_note.activity

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import kotlinx.coroutines.flow.FlowCollector

class DownloadNoteErrorToast : suspend (FlowCollector<NoteInfo>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<NoteInfo>) {
        ToastUtils.showShort("下载异常")
    }
}
