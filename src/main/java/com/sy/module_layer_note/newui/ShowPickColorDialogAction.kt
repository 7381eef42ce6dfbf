/*
 * Click handler that sets showPickColorDialog to true; it never sets the flag back to false.
 */
package com.sy.module_layer_note.newui

import androidx.compose.runtime.MutableState

internal class ShowPickColorDialogAction(private val showPickColorDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showPickColorDialog.value = true
    }
}
