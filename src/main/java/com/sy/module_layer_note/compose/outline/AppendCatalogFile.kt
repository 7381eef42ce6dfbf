/*
 * Adds one catalog entry for a file to the state list, built from the select-all value read at the
 * moment of the call.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.entity.ThumbnailData
import java.io.File

internal fun appendCatalogFile(
    catalogList: SnapshotStateList<ThumbnailData>,
    selectAll: MutableState<Boolean>,
    it: File
) = catalogList.add(ThumbnailData(selectAll.value, it))
