/*
 * Identity function object for Booleans, returning its argument unchanged.
 */
package com.sy.module_layer_note.newui

private object PenConfigPopBoolIdentity : (Boolean) -> Boolean {
    override fun invoke(v: Boolean): Boolean = v
}
