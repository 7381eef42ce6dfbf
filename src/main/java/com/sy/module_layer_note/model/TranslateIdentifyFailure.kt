/*
 * Builds a catch handler that logs the error, hides the model's loading and toasts the error
 * message without emitting a value.
 */
package com.sy.module_layer_note.model

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

internal fun translateIdentifyFailure(
    model: NoteEditViewModel
): suspend FlowCollector<String>.(Throwable) -> Unit = { error ->
    LogUtils.d("identify: flow异常 $error")
    model.hideLoading()
    ToastUtils.showShort(error.message)
}
