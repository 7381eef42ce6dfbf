/*
 * Int negation function object; by two's-complement overflow, Int.MIN_VALUE negates to itself.
 */
package com.sy.module_layer_note.newui.dialog

private object AddPageNegateIntB : (Int) -> Int {
    override fun invoke(i: Int) = -i
}
