/*
 * Builds a catch handler that logs the error, hides the model's loading and toasts its message; it
 * emits nothing, so collection ends without a result.
 */
package com.sy.module_layer_note.model

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

internal fun translateIdentifyCatch(
    model: NoteEditViewModel
): suspend FlowCollector<String>.(Throwable) -> Unit = { err ->
    LogUtils.d("图片翻译---》" + "4444 flow异常")
    LogUtils.d("identify: flow异常 $err")
    model.hideLoading()
    ToastUtils.showShort(err.message)
}
