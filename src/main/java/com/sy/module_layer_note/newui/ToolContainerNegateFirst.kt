/*
 * Returns the negated value, so 3 gives -3; Int.MIN_VALUE stays unchanged.
 */
package com.sy.module_layer_note.newui

internal class ToolContainerNegateFirst : (Int) -> Int {
    override fun invoke(value: Int) = -value
}
