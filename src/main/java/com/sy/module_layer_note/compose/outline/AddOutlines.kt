/*
 * Appends a batch of outline entries to the observable outline list.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.snapshots.SnapshotStateList

internal fun addOutlines(
    outlineList: SnapshotStateList<OutlineData>,
    it: List<OutlineData>
) = outlineList.addAll(it)
