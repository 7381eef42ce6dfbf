/*
 * Draws one top bar menu entry for each lazy list index. It looks the menu up in items and hands
 * it to NoteEditorMenuItem with the shared view state and click callback.
 */
package com.sy.module_layer_note.newui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sy.module_layer_note.newui.state.NoteEditorMenu
import com.sy.module_layer_note.newui.state.NoteEditorViewState

internal class TopBarItemContent(
    private val items: List<NoteEditorMenu>,
    private val viewState: NoteEditorViewState,
    private val menuClick: (NoteEditorMenu) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // An index past the end of items throws.
        NoteEditorMenuItem(
            noteEditorMenu = items[index],
            viewState = viewState,
            click = menuClick
        )
    }
}
