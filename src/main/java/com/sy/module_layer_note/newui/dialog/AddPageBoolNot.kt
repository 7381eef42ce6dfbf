/*
 * Boolean negation as a function object: true maps to false, false to true.
 */
package com.sy.module_layer_note.newui.dialog

private object AddPageBoolNot : (Boolean) -> Boolean {
    override fun invoke(b: Boolean) = !b
}
