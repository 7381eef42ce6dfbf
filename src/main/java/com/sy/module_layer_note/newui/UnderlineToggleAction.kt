/*
 * Inverts underlineText on a copy of the current text data and persists that copy through
 * saveTextData, leaving the original textData object unmodified.
 */
package com.sy.module_layer_note.newui

import android.content.Context

import com.sy.module_layer_note.func_extension.saveTextData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

internal class UnderlineToggleAction(private val context: Context,private val viewState: NoteEditorViewState) : () -> Unit {
    override fun invoke() {
        context.saveTextData(viewState.textData.copy(underlineText = !viewState.textData.underlineText))
    }
}
