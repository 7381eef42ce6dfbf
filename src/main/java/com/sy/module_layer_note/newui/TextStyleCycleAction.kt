/*
 * Swaps textStyle 0 with 1 and 2 with 3, then persists a copy of the text data holding the new
 * value.
 */
package com.sy.module_layer_note.newui

import android.content.Context

import com.sy.module_layer_note.func_extension.saveTextData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

internal class TextStyleCycleAction(private val viewState: NoteEditorViewState,private val context: Context) : () -> Unit {
    override fun invoke() {
        // This toggles the value-1 bit, so 2 becomes 3 and back again; any value outside 0..3
        // resets to 0.
        val newTextStyle = when(viewState.textData.textStyle){
            0->1
            1->0
            2->3
            3->2
            else->0
        }
        context.saveTextData(viewState.textData.copy(textStyle = newTextStyle))
    }
}
