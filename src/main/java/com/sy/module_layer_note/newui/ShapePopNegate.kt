/*
 * Boolean function returning the opposite of its input, usable as a lambda.
 */
package com.sy.module_layer_note.newui

internal object ShapePopNegate : (Boolean) -> Boolean {
    override fun invoke(value: Boolean) = !value
}
