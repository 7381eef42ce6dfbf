/*
 * Recomputes the expand-all flag from the outline list; it runs as a coroutine block that
 * OutlineExpandToggle launches after one item changes.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

internal class ExpandAllStateUpdateJob(
    private val outlineList: SnapshotStateList<OutlineData>,
    private val expandAllState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // True only when every item is expanded; an empty list gives 0 == 0, so the flag becomes
        // true.
        expandAllState.value = outlineList.filter { it.expand }.size == outlineList.size
    }
}
