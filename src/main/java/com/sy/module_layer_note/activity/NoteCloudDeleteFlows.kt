/*
 * Helpers and flow-step objects for deleting a cloud note record: one shows the "deleting" dialog,
 * one shows a failure toast, and one deletes the stored remote file once the server-side delete
 * reports its result. The three classes implement suspend function types, so they have the lambda
 * shapes that Flow operators such as onStart, onEmpty and flatMapConcat take.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.baishanyun.upload.BSUpload
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.func_extension.NoteCloudRecord

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

internal fun showDeletingDialog(showLoading: MutableState<DialogData>) {
    showLoading.value = DialogData(true, "正在删除..")
}

internal fun showDeleteFailedToast() {
    ToastUtils.showShort("删除失败")
}

// Deletes the remote file only when the preceding server step succeeded
internal fun deleteCloudRecord(serverOK: Boolean, itemData: NoteCloudRecord): Flow<Boolean> {
    // A false server result still yields a one-item flow emitting false rather than an empty flow,
    // so downstream collectors always get a result.
    return if (serverOK) BSUpload.deleteByUrl(itemData.url) else flowOf(false)
}

/** Sets the page's loading dialog state. */
internal fun setNoteCloudLoadingState(loadingState: MutableState<DialogData>, value: DialogData) {
    loadingState.value = value
}

/** Shows the deleting dialog as the delete starts. */
class DeleteNoteCloudStart(private val loadingState: MutableState<DialogData>) :
    suspend (FlowCollector<Boolean>) -> Unit {
    /**
     * The collector is ignored and nothing is emitted; this step only raises the dialog state.
     */
    override suspend fun invoke(collector: FlowCollector<Boolean>) = showDeletingDialog(loadingState)
}

/** Tells of a delete that gave no result. */
class DeleteNoteCloudEmpty : suspend (FlowCollector<Boolean>) -> Unit {
    /**
     * This step only shows the toast; it emits no fallback value, so the flow stays empty.
     */
    override suspend fun invoke(collector: FlowCollector<Boolean>) = showDeleteFailedToast()
}

/** After the record's delete, deletes the stored file. */
class DeleteNoteCloudFlatMap(private val itemData: NoteCloudRecord) : suspend (Boolean) -> Flow<Boolean> {
    override suspend fun invoke(serverOK: Boolean): Flow<Boolean> = deleteCloudRecord(serverOK, itemData)
}
