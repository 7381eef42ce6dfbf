/*
 * Picks a material's _id field as its identifying value.
 */
package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.func_extension.MaterialItem

object MaterialKeySelector : (MaterialItem) -> Any {
    override fun invoke(key: MaterialItem): Any = key._id
}
