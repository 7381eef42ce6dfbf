/*
 * Negates the shared boolean state on every call, so one instance can serve directly as a click
 * callback.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState

/**
 * 切換 筆記清單的展開
 */
class ToggleNoteList(
    private val expandNoteList: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandNoteList.value = !expandNoteList.value
    }
}
