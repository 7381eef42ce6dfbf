/*
 * Int identity function object; invoke returns its input, so 5 gives 5.
 */
package com.sy.module_layer_note.newui

private object PenConfigPopIdentityIntAlt : (Int) -> Int {
    override fun invoke(v: Int): Int = v
}
