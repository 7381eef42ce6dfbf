/*
 * Int negation function object with the same behaviour: invoke(-2) returns 2.
 */
package com.sy.module_layer_note.newui

private object ShapePopNegateIntAlt : (Int) -> Int {
    override fun invoke(v: Int): Int = -v
}
