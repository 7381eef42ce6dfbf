/*
 * Click handler for one thumbnail pop-menu entry: it hides the pop menu first, then reports the
 * chosen menu together with the page currently shown in the editor.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.outline.OutlineMenu
import com.sy.module_layer_note.newui.state.NoteEditorViewState

private class ThumbnailMenuItemClick(
    private val showThumbnailPopMenu: MutableState<Boolean>,
    private val onThumbnailMenuClick: (Int, OutlineMenu) -> Unit,
    private val viewState: NoteEditorViewState,
    private val menu: OutlineMenu
) : () -> Unit {
    override fun invoke() {
        showThumbnailPopMenu.value = false
        onThumbnailMenuClick(viewState.currentPage, menu)
    }

}
