/*
 * Copies the current expand-all flag onto every outline item; it runs as a coroutine that
 * ToggleExpandAll launches after flipping that flag.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

internal class ExpandAllUpdateJob(
    private val outlineList: SnapshotStateList<OutlineData>,
    private val expandAllState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (outlineData in outlineList) {
            // Sets the field on each existing item in place; list entries are not replaced.
            outlineData.expand = expandAllState.value
        }
    }
}
