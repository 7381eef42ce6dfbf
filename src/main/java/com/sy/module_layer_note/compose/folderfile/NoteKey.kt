/*
 * Maps a grid index to a key by applying the per-note key function to items[index].
 */
package com.sy.module_layer_note.compose.folderfile

import com.sy.module_layer_note.db.dbsheet.NoteInfo

class NoteKey(
    private val key: (NoteInfo) -> Any,
    private val items: List<NoteInfo>,
) : (Int) -> Any {
    override fun invoke(index: Int) =
        key(items[index])
}
