/*
 * Layout callback that records where an outline item's menu anchor sits in the window, so a popup
 * can be placed beside it.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

import com.sy.module_layer_note.newui.state.NoteEditorViewState

/**
 * 记录目录操作按钮在窗口中的位置
 * 供弹窗定位使用
 */
/**
 * 目录项操作菜单坐标记录器。
 * 记录锚点位置以便弹出菜单定位。
 */
internal class DrawerOutlinePositionReporter(
    private val popOutlineMenuOffsetList: SnapshotStateMap<String, Offset>,
    private val viewState: NoteEditorViewState,
    private val parentIndex: Int,
    private val childIndex: Int
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        val coordinate = it
        // The key joins the current page with the Pair's text; for example, page 2, parent 1 and
        // child 0 give "2,(1, 0)". Each layout pass overwrites that entry.
        popOutlineMenuOffsetList[viewState.currentPage.toString() + "," + (parentIndex to childIndex).toString()] =
            coordinate.positionInWindow()
    }
}
