/*
 * Add callback that ignores the page type and material it receives.
 */
package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.func_extension.MaterialItem

/** No-op add callback. */
private object AddPageNoopAddClick : (AddPageType, MaterialItem) -> Unit {
    override fun invoke(type: AddPageType, item: MaterialItem) {}
}
