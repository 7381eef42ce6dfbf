package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.func_extension.Category

// All child categories share one content type
internal class ChildCategoryContentType(private  val items: List<Category>):(Int)->Any?{
    /**
     * Indexing the list keeps an out-of-range index failing; every child then returns the same
     * null type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
