/*
 * Click handler that sets showFontPopMenu to true; it only ever opens the menu and never clears
 * the flag.
 */
package com.sy.module_layer_note.newui

import androidx.compose.runtime.MutableState

internal class ShowFontPopMenuAction(private val showFontPopMenu: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showFontPopMenu.value = true
    }
}
