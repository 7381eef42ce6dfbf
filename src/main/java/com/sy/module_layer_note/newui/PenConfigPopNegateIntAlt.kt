/*
 * Int negation function object; Int.MIN_VALUE negates to itself through overflow.
 */
package com.sy.module_layer_note.newui

private object PenConfigPopNegateIntAlt : (Int) -> Int {
    override fun invoke(v: Int): Int = -v
}
