/*
 * Gives every pop menu item a null content type, so all items count as one type. Reading
 * items[index] first throws for an index outside the list.
 */
package com.sy.module_layer_note.newui

import com.sy.module_layer_note.newui.state.NoteEditorMenu

internal class TopBarPopMenuItemsIndexedContentType(private val items: List<NoteEditorMenu>) :
    (Int) -> Nothing? {
    override fun invoke(index: Int): Nothing? {
        items[index]
        return null
    }
}
