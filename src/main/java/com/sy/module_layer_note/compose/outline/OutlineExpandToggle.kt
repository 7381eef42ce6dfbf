/*
 * Flips one outline item's expand state on click, then launches ExpandAllStateUpdateJob to keep
 * the expand-all flag in step.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OutlineExpandToggle(
    private val scope: CoroutineScope,
    private val outlineList: SnapshotStateList<OutlineData>,
    private val expandAllState: MutableState<Boolean>
) : (Int, OutlineData) -> Unit {
    override fun invoke(index: Int, it: OutlineData) {
        // Writes a copy at index so the state list registers the change; index must be within
        // bounds.
        outlineList[index] = it.copy(expand = !it.expand)
        // The list is already updated here, so the job counts the new value.
        scope.launch(block = ExpandAllStateUpdateJob(outlineList, expandAllState))
    }
}
