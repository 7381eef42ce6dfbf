/*
 * Identity function for Int values; returns its argument unchanged.
 */
package com.sy.module_layer_note.newui

internal object ShapePopIdentityInt2 : (Int) -> Int {
    override fun invoke(value: Int) = value
}
