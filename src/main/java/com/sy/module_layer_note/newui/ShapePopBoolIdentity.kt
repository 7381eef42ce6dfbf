/*
 * Boolean identity function object; invoke returns its argument unchanged.
 */
package com.sy.module_layer_note.newui

private object ShapePopBoolIdentity : (Boolean) -> Boolean {
    override fun invoke(v: Boolean): Boolean = v
}
