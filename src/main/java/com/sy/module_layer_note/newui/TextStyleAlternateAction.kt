/*
 * Swaps textStyle 0 with 2 and 1 with 3, then persists a copy of the text data holding the new
 * value.
 */
package com.sy.module_layer_note.newui

import android.content.Context

import com.sy.module_layer_note.func_extension.saveTextData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

internal class TextStyleAlternateAction(private val viewState: NoteEditorViewState,private val context: Context) : () -> Unit {
    override fun invoke() {
        // This toggles the value-2 bit, so two presses restore the start value; any value outside
        // 0..3 resets to 0.
        val newTextStyle = when(viewState.textData.textStyle){
            0->2
            1->3
            2->0
            3->1
            else->0
        }
        context.saveTextData(viewState.textData.copy(textStyle = newTextStyle))
    }
}
