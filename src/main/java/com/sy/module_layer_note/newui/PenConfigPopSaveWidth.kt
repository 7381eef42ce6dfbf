/*
 * Callback for a pen width: converts the Int to Float and saves a copy of the current pen data
 * with only penDpSize replaced.
 */
package com.sy.module_layer_note.newui

import android.content.Context
import com.sy.module_layer_note.func_extension.savePenData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

internal class PenConfigPopSaveWidth(
    private val context: Context,
    private val viewState: NoteEditorViewState,
) : (Int) -> Unit {
    override fun invoke(v: Int) {
        context.savePenData(viewState.penData.copy(penDpSize = v.toFloat()))
    }
}
