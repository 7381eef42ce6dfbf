/*
 * Records where a list item sits in the window, keyed by its index, so a pop-up more menu can be
 * placed at it; a later position for the same index replaces the earlier one.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

internal class GarbageStationPopMenuOffset(
    private val popMoreMenuOffsetList: SnapshotStateMap<Int, Offset>,
    private val index: Int,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        popMoreMenuOffsetList[index] = layoutCoordinates.positionInWindow()
    }
}
