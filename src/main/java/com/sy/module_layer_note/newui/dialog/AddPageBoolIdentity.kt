/*
 * Function object that returns the Boolean it receives, unchanged.
 */
package com.sy.module_layer_note.newui.dialog

private object AddPageBoolIdentity : (Boolean) -> Boolean {
    override fun invoke(b: Boolean) = b
}
