/*
 * Negates the shared PDF-list state on every call; anything reading the same MutableState sees the
 * new value.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.MutableState

/**
 * 切換 PDF清單的展開
 */
class ToggleNotePdfList(
    private val expandNotePdfList: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandNotePdfList.value = !expandNotePdfList.value
    }

}
