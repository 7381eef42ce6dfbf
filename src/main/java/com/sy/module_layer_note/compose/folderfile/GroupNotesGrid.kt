/*
 * Adds a note section to a lazy grid the same way the folder section does: each invoke reads the
 * expand flag, keeps all notes or the first rowCount, and emits one FileItem per note.
 */
package com.sy.module_layer_note.compose.folderfile

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.resId
import java.text.DateFormat
import java.util.Date

class GroupNotesGrid(
    private val expandNoteList: MutableState<Boolean>,
    private val notes: List<NoteInfo>,
    private val rowCount: Int,
    private val timeFormat: DateFormat,
    private val context: Context,
    private val onMoreClick: (Any) -> Unit,
    private val onItemClick: (Any) -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        val items =
            if (expandNoteList.value)
                notes
            else
                notes.take(rowCount)
        gridScope.items(
            items.size,
            contentType = { null }) { index ->
            val item = items[index]
            FileItem(
                cover = if (item.cover.startsWith("module_note_")) context.resId(item.cover) else item.cover,
                name = item.noteName,
                time = timeFormat.format(Date(item.modifyTime)),
                lock = item.passwordLock,
                ratio = 0.7352941f,
                onMoreClick = { onMoreClick(item) },
                onItemClick = { onItemClick(item) }
            )
        }
    }
}
