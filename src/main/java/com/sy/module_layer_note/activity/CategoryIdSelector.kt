/*
 * Function object returning a Category's _id, widened to Any? for generic callers.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.Category

private object CategoryIdSelector : (Category) -> Any? {
    override fun invoke(item: Category): Any? = item._id
}
