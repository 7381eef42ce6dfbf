/*
 * Boolean negation function: true gives false, false gives true.
 */
package com.sy.module_layer_note.newui.widget

object NotBoolean : (Boolean) -> Boolean {
    override fun invoke(flag: Boolean): Boolean {
        return flag.not()
    }
}
