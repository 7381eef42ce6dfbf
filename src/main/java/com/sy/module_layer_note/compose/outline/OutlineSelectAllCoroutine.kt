/*
 * Applies the current select-all flag to whichever list the radio group shows. Option 0 means the
 * catalog list; any other option means the outline list together with its children.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.compose.common.RadioGroupState
import com.sy.module_layer_note.entity.ThumbnailData

internal suspend fun outlineSelectAllCoroutine(
    radioGroupState: RadioGroupState,
    catalogList: SnapshotStateList<ThumbnailData>,
    outlineList: SnapshotStateList<OutlineData>,
    selectAllDelegate: MutableState<Boolean>,
) {
    if (radioGroupState.currentSelectedOption == 0) {
        // map sets the flag on the existing items and collects them into a separate list first.
        // Because of that, clear does not empty what addAll puts back, and the clear/addAll pair
        // registers a change on the state list.
        catalogList.map {
            it.select = selectAllDelegate.value
            it
        }.apply {
            catalogList.clear()
            catalogList.addAll(this)
        }
    } else {
        outlineList.map {
            it.select = selectAllDelegate.value
            // Children get the same flag as their parent, so selecting all also checks every child
            // row.
            it.child.forEach { item -> item.select = selectAllDelegate.value }
            it
        }.apply {
            outlineList.clear()
            outlineList.addAll(this)
        }
    }
}
