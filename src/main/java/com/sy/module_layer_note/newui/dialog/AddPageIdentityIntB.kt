/*
 * Int identity function object whose result equals its argument, so -3 gives -3.
 */
package com.sy.module_layer_note.newui.dialog

private object AddPageIdentityIntB : (Int) -> Int {
    override fun invoke(i: Int) = i
}
