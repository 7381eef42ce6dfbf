/*
 * Identity function object for Ints, returning its argument unchanged.
 */
package com.sy.module_layer_note.newui

private object PenConfigPopIdentityInt : (Int) -> Int {
    override fun invoke(v: Int): Int = v
}
