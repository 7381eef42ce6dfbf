/*
 * Toggles one thumbnail's selection by writing a flipped copy back at its index.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.entity.ThumbnailData

internal class CatalogListPageSelectToggle(
    private val catalogList: SnapshotStateList<ThumbnailData>
) : (Int, ThumbnailData) -> Unit {
    override fun invoke(i: Int, item: ThumbnailData) {
        // Flips the passed item's flag, not the list's current one.
        catalogList[i] = item.copy(select = !item.select)
    }
}
