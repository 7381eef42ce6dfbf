/*
 * Stores the window position of the element at a given list index in a shared snapshot map, keyed
 * by that index, each time layout coordinates are reported.
 */
package com.sy.module_layer_note.newui.page

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

internal class PopMoreMenuOffsetCapture(
    private val popMoreMenuOffsetList: SnapshotStateMap<Int, Offset>,
    private val index: Int,
) : (LayoutCoordinates) -> Unit {

    override fun invoke(
        layoutCoordinates: LayoutCoordinates,
    ) {
        // Each report overwrites the earlier position for this index, and the map write notifies
        // any snapshot readers.
        popMoreMenuOffsetList[index] = layoutCoordinates.positionInWindow()
    }
}
