/*
 * Click handler that sets showFontSizePopMenu to true; it never sets the flag back to false.
 */
package com.sy.module_layer_note.newui

import androidx.compose.runtime.MutableState

private class ShowFontSizePopMenuAction(private val showFontSizePopMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showFontSizePopMenu.value = true
    }
}
