/*
 * Identity function on Boolean that returns its argument unchanged.
 */
package com.sy.module_layer_note.newui.widget

object IdentityBoolean : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return value
    }
}
