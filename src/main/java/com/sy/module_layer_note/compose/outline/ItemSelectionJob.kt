/*
 * Flips the selection of one outline item and all its children, then recomputes the select-all
 * flag; OutlineItemSelectToggle launches it.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

internal class ItemSelectionJob(
    private val item: OutlineData,
    private val outlineList: SnapshotStateList<OutlineData>,
    private val index: Int,
    private val selectAllState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Taken from the captured item, not the list entry at index.
        val select = !item.select
        // Writes a copy so the state list sees a replaced entry; children take the parent's value,
        // so selecting a parent selects every child.
        outlineList[index] = item.copy(child = item.child.map { it.copy(select = select) }, select = select)
        // An empty list yields true.
        selectAllState.value = outlineList.filter { it.select }.size == outlineList.size
    }
}
