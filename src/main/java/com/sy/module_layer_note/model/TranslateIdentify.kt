/*
 * Wraps the layers in a one-item flow, shows loading on start, swaps in the identify or translate
 * task's flow and passes each resulting string to onResult; errors are toasted and the dialog
 * state is reset on completion.
 */
package com.sy.module_layer_note.model

import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.LogUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.layer.PvsLayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun translateIdentifyCoroutine(
    currentLayers: List<PvsLayer>,
    onResult: (String) -> Unit,
    showLoadingDialog: MutableState<DialogData>,
    translate: Boolean,
    model: NoteEditViewModel
) {
    // Empty input answers with an empty string and never shows loading.
    if (currentLayers.isEmpty()) {
        onResult("")
        return
    }

    LogUtils.d("图片翻译---》" + "000 ${Thread.currentThread()}")

    // flowOn only moves flowOf and the onStart loading step to IO; the task and later operators
    // run in the caller's context.
    val identifyFlow = flowOf(currentLayers).onStart {
        TranslateLoadingStart(showLoadingDialog, translate).run()
    }.flowOn(
        Dispatchers.IO
    ).flatMapConcat {
        TranslateIdentifyTask(currentLayers, translate).run()
    }.catch(
        translateIdentifyCatch(model)
    ).onCompletion(
        translateIdentifyCompletion(showLoadingDialog)
    )
    identifyFlow.collectLatest(
        translateIdentifyCollector(onResult)
    )
}
