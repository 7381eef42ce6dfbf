/*
 * Turns a shared flag into an action that only opens the menu by setting it to true.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.MutableState

class TiltThumbnailItemShowMenu(private val showPopMenu: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showPopMenu.value = true
    }
}
