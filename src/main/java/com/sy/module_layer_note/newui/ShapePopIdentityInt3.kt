/*
 * Int-to-Int function that returns its input unchanged, for function-typed parameters.
 */
package com.sy.module_layer_note.newui

internal object ShapePopIdentityInt3 : (Int) -> Int {
    override fun invoke(value: Int) = value
}
