/*
 * Closes the text color picker by setting the shared visibility flag false.
 */
package com.sy.module_layer_note.newui

import androidx.compose.runtime.MutableState

internal class TextPickColorDismiss(private val showPickColorDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showPickColorDialog.value = false
    }
}
