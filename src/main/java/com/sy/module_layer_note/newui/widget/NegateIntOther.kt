/*
 * Returns the negated Int; Int.MIN_VALUE wraps back to itself.
 */
package com.sy.module_layer_note.newui.widget

object NegateIntOther : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
