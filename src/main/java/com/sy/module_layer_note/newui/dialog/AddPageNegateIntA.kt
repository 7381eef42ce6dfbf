/*
 * Int negation as a function object, so 7 becomes -7.
 */
package com.sy.module_layer_note.newui.dialog

private object AddPageNegateIntA : (Int) -> Int {
    override fun invoke(i: Int) = -i
}
