/*
 * Builds the collector that logs each recognized string and passes it to onResult.
 */
package com.sy.module_layer_note.model

import com.blankj.utilcode.util.LogUtils

internal fun translateIdentifyCollector(
    onResult: (String) -> Unit
): suspend (String) -> Unit = {
    LogUtils.d("图片翻译---》" + "6666  collectLatest")
    LogUtils.d("identify: 识别结果 $it")
    onResult(it)
}
