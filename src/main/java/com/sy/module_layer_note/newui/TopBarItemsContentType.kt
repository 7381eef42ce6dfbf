/*
 * Turns a lazy list index into a content type by applying contentType to the menu at that index.
 */
package com.sy.module_layer_note.newui

import com.sy.module_layer_note.newui.state.NoteEditorMenu

internal class TopBarItemsContentType(
    private val contentType: ((NoteEditorMenu) -> Any?),
    private val items: List<NoteEditorMenu>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
