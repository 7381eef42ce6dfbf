/*
 * Keys catalog items by thumbnail id, ignoring the index, so identity follows the item.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.entity.ThumbnailData

internal object CatalogListItemKey : (Int, ThumbnailData) -> Any {
    override fun invoke(index: Int, key: ThumbnailData) = key.id
}
