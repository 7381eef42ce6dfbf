/*
 * Flips one child's select flag by building a new child list and replacing the parent in
 * outlineList with a copy, then recomputes the select-all flag.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal suspend fun outlineChildSelectCoroutine(
    child: OutlineData,
    parent: OutlineData,
    outlineList: SnapshotStateList<OutlineData>,
    index: Int,
    selectAllDelegate: MutableState<Boolean>,
) {
    val select = child.select
    val list = parent.child.toMutableList()
    list[index] = child.copy(select = !select)
    // The parent must still be in outlineList; otherwise indexOf gives -1 and the assignment below
    // throws.
    val pIndex = outlineList.indexOf(parent)
    // The parent is always marked unselected after a child changes, so with the parent in the list
    // the select-all check below always yields false.
    outlineList[pIndex] = parent.copy(child = list, select = false)
    selectAllDelegate.value = outlineList.filter { it.select }.size == outlineList.size
}
