/*
 * Same negation as ToolContainerNegateFirst: 7 gives -7, 0 stays 0.
 */
package com.sy.module_layer_note.newui

internal class ToolContainerNegateSecond : (Int) -> Int {
    override fun invoke(value: Int) = -value
}
