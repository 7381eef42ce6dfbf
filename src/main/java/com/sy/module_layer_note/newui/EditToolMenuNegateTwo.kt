package com.sy.module_layer_note.newui

/**
 * Negates its argument; for example, -12 becomes 12.
 */
private object EditToolMenuNegateTwo : (Int) -> Int {
    override fun invoke(i: Int) = -i
}
