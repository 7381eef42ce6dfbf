/*
 * A callable that closes the colour picker dialog and then asks the view model to reset the noose
 * state for the current edit view; when the noose state is null, only the dialog closes.
 */
package com.sy.module_layer_note.compose.noose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.sy.module_layer_note.model.NoteEditViewModel

internal class ResetNooseViewAction(
    private val showPickColorDialog: MutableState<Boolean>,
    private val nooseViewState: State<NooseViewState?>,
    private val model: NoteEditViewModel,
) : () -> Unit {
    override fun invoke() {
        showPickColorDialog.value = false
        nooseViewState.value?.pvsEditView?.let { pvsEditView ->
            model.resetNooseViewState(pvsEditView)
        }
    }
}
