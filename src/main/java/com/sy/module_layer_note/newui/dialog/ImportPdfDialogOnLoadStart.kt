/*
 * Start hook shaped for a string flow's onStart: it raises the loading flag to true before
 * upstream values arrive, emitting nothing.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class ImportPdfDialogOnLoadStart(
    private val loadingState: MutableState<Boolean>
) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(
        receiver: FlowCollector<String>
    ) {
        loadingState.value = true
    }
}
