/*
 * Int identity as a function object, so invoking it with 5 returns 5.
 */
package com.sy.module_layer_note.newui.dialog

private object AddPageIdentityIntA : (Int) -> Int {
    override fun invoke(i: Int) = i
}
