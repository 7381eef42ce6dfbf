/*
 * Lazy-list key for a child category: its _id, with the index ignored.
 */
package com.sy.module_layer_note.newui.dialog

import com.sy.module_layer_note.func_extension.Category

internal object WritingPaperChildKey: (Int,Category)->Any{
    override fun invoke(index: Int, key: Category): Any = (key)._id
}
