/*
 * Writes the current select-all flag onto every catalog item, every outline item and each outline
 * item's children.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.entity.ThumbnailData

internal suspend fun outlineSetSelectCoroutine(
    catalogList: SnapshotStateList<ThumbnailData>,
    outlineList: SnapshotStateList<OutlineData>,
    selectAllDelegate: MutableState<Boolean>,
) {
    // Unlike outlineSelectAllCoroutine, this does not rebuild the lists; only fields of the
    // existing items change.
    catalogList.forEach { it.select = selectAllDelegate.value }
    outlineList.forEach {
        it.select = selectAllDelegate.value
        it.child.forEach { data -> data.select = selectAllDelegate.value }
    }
}
