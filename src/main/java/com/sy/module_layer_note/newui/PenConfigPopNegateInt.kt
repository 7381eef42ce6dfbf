/*
 * Int negation function object: invoke(3) returns -3, invoke(0) returns 0.
 */
package com.sy.module_layer_note.newui

private object PenConfigPopNegateInt : (Int) -> Int {
    override fun invoke(v: Int): Int = -v
}
