/*
 * Builds an onCompletion handler that resets the loading dialog to a fresh DialogData; the cause
 * is ignored, so it runs alike after success, failure or cancellation.
 */
package com.sy.module_layer_note.model

import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.LogUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import kotlinx.coroutines.flow.FlowCollector

internal fun translateIdentifyCompletion(
    showLoadingDialog: MutableState<DialogData>
): suspend FlowCollector<String>.(Throwable?) -> Unit = {
    LogUtils.d("图片翻译---》" + "5555  onCompletion")
    showLoadingDialog.value = DialogData()
}
