/*
 * Boolean negation function object: invoke(true) returns false, invoke(false) returns true.
 */
package com.sy.module_layer_note.newui

private object PenConfigPopInvertBool : (Boolean) -> Boolean {
    override fun invoke(v: Boolean): Boolean = !v
}
