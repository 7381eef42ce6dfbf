/*
 * Toggles edit mode and resets selection. The callback flips editState, clears the select-all
 * flag, then launches outlineSetSelectCoroutine to copy that cleared flag onto every catalog item
 * and every outline item.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.entity.ThumbnailData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class OutlineEditToggleAction(
    private val scope: CoroutineScope,
    private val editState: MutableState<Boolean>,
    private val selectAllDelegate: MutableState<Boolean>,
    private val catalogList: SnapshotStateList<ThumbnailData>,
    private val outlineList: SnapshotStateList<OutlineData>,
) : () -> Unit {
    override fun invoke() {
        val boolean = editState.value
        editState.value = !boolean
        // This must run before the launch, because the coroutine writes selectAllDelegate.value
        // onto each item. With false set first, every item ends unselected, whether edit mode is
        // being entered or left.
        selectAllDelegate.value = false
        scope.launch {
            outlineSetSelectCoroutine(catalogList, outlineList, selectAllDelegate)
        }
    }
}
