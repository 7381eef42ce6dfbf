/*
 * Lazy-list key for a category item: its category's _id, with the index ignored.
 */
package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.activity.CategoryItem

internal object WritingPaperItemKey: (Int,CategoryItem)->Any{
    override fun invoke(index: Int, key: CategoryItem): Any =  (key).category._id
}
