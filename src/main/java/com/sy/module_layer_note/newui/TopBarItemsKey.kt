/*
 * Turns a lazy list index into an item key by applying key to the menu at that index.
 */
package com.sy.module_layer_note.newui

import com.sy.module_layer_note.newui.state.NoteEditorMenu

internal class TopBarItemsKey(
    private val key: (NoteEditorMenu) -> Any,
    private val items: List<NoteEditorMenu>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
