/*
 * Builds a pop menu item key from both the index and the menu at that index, using key.
 */
package com.sy.module_layer_note.newui

import com.sy.module_layer_note.newui.state.NoteEditorMenu

internal class TopBarPopMenuItemsIndexedKey(
    private val key: (Int, NoteEditorMenu) -> Any?,
    private val items: List<NoteEditorMenu>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key.invoke(index, items[index])
}
