/*
 * Builds an index-to-key lookup for a lazy list by applying key to items[index].
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.MaterialItem

internal fun WritingPaperKeyFn(key: (MaterialItem) -> Any, items: List<MaterialItem>): (Int) -> Any =
    {
        key(items[it])
    }
