/*
 * Builds an onCompletion handler that hides the model's loading, ignoring any cause.
 */
package com.sy.module_layer_note.model

import kotlinx.coroutines.flow.FlowCollector

internal fun translateIdentifyDone(
    model: NoteEditViewModel
): suspend FlowCollector<String>.(Throwable?) -> Unit = {
    model.hideLoading()
}
