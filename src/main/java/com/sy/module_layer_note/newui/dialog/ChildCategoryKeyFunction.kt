/*
 * Adapts a key function that takes an index and a category into the index-only key a lazy list
 * asks for.
 */
package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.func_extension.Category

internal class ChildCategoryKeyFunction(
    private  val key: (Int,Category)->Any,
    private  val items: List<Category>
):(Int) -> Any{
    override fun invoke(index: Int): Any  = key(index, items[index])

}
