/*
 * Click handler for material items that takes no action when invoked.
 */
package com.sy.module_layer_note.newui

import com.sy.module_layer_note.func_extension.MaterialItem

internal class ToolContainerMaterialClick : (MaterialItem) -> Unit {
    override fun invoke(it: MaterialItem) {
    }
}
