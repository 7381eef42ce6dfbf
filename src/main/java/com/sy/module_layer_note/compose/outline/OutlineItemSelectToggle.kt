/*
 * Handles a click on an item's select control by launching ItemSelectionJob with the clicked item
 * and its index.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OutlineItemSelectToggle(
    private val scope: CoroutineScope,
    private val outlineList: SnapshotStateList<OutlineData>,
    private val selectAllState: MutableState<Boolean>
) : (Int, OutlineData) -> Unit {
    override fun invoke(index: Int, it: OutlineData) {
        // The selection changes only when the coroutine runs, not before invoke returns.
        scope.launch(block = ItemSelectionJob(it, outlineList, index, selectAllState))
    }
}
