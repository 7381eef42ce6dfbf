/*
 * Stores a laid-out node's window position in a shared map under a fixed index. This gives window
 * coordinates, whereas the inline lambda in TiltThumbnailItem stores root coordinates.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

class TiltThumbnailItemPosition(
    private val popMenuOffsetList: SnapshotStateMap<Int, Offset>,
    private val index: Int
) :
    (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        popMenuOffsetList[index] = coordinates.positionInWindow()
    }

}
