/*
 * Identity function on Int that returns its argument unchanged.
 */
package com.sy.module_layer_note.newui.widget

object IdentityIntOther : (Int) -> Int {
    override fun invoke(offset: Int): Int {
        return offset
    }
}
