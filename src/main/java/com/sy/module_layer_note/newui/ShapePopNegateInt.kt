/*
 * Int negation function object: invoke(4) returns -4.
 */
package com.sy.module_layer_note.newui

private object ShapePopNegateInt : (Int) -> Int {
    override fun invoke(v: Int): Int = -v
}
