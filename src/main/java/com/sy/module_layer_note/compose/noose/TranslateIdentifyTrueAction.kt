/*
 * Passes a result string to the host activity's translateIdentifyResult with true; the context
 * must be a NoteEditActivity, or the cast throws.
 */
package com.sy.module_layer_note.compose.noose

import android.content.Context

import com.sy.module_layer_note.activity.NoteEditActivity

internal class TranslateIdentifyTrueAction(
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(str: String) {
        (context as NoteEditActivity).translateIdentifyResult(str, true)
    }
}
