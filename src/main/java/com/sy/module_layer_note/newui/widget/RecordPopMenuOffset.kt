/*
 * Layout callback that records an outline item's window position in a shared map, keyed by current
 * page and item index.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import com.sy.module_layer_note.newui.state.NoteEditorViewState

class RecordPopMenuOffset(
    private val popOutlineMenuOffsetList: SnapshotStateMap<String, Offset>,
    private val viewState: NoteEditorViewState,
    private val parentIndex: Int
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // The Pair formats as "(3, -1)", so currentPage 2 and parentIndex 3 give key "2,(3, -1)".
        popOutlineMenuOffsetList["${viewState.currentPage},${parentIndex to -1}"] =
            it.positionInWindow()
    }
}
