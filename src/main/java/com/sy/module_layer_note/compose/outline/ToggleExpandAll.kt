/*
 * Flips the expand-all flag, then launches ExpandAllUpdateJob to copy the new value onto every
 * outline item.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ToggleExpandAll(
    private val scope: CoroutineScope,
    private val outlineList: SnapshotStateList<OutlineData>,
    private val expandAllState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Flipped before the launch, so the job reads the new value.
        expandAllState.value = !expandAllState.value
        scope.launch(block = ExpandAllUpdateJob(outlineList, expandAllState))
    }
}
