/*
 * Builds an index-to-content-type lookup for a lazy list by applying contentType to items[index].
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.MaterialItem

internal fun <T> WritingPaperContentTypeFn(
    contentType: (MaterialItem) -> T,
    items: List<MaterialItem>
): (Int) -> T =
    {
        contentType(items[it])
    }
