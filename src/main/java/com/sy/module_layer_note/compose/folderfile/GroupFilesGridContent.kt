/*
 * Adds the note PDF entries to a lazy grid as FileItem cells, showing either all of them or only
 * the first rowCount when the expand flag is off. Each click is forwarded, with its NoteTempInfo,
 * to the matching callback.
 */
package com.sy.module_layer_note.compose.folderfile

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.db.dbsheet.NoteTempInfo
import com.sy.module_layer_note.func_extension.resId
import java.text.DateFormat
import java.util.Date

/**
 * 수첩 pdf
 */
internal class GroupFilesGridContent(
    private val expandNotePdfList: MutableState<Boolean>,
    private val notePdfs: List<NoteTempInfo>,
    private val rowCount: Int,
    private val timeFormat: DateFormat,
    private val context: Context,
    private val onMoreClick: (NoteTempInfo) -> Unit,
    private val onItemClick: (NoteTempInfo) -> Unit
) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        // Reading the state here ties the cell count to it. take returns the whole list when it is
        // shorter, so 3 notes with rowCount 4 give 3 cells.
        val item = if (expandNotePdfList.value) notePdfs
        else notePdfs.take(this.rowCount)
        // No key or span is given, and the content type is always null, so cells are identified
        // only by position.
        grid.items(item.size, null, null, { null }) { index ->
            val noteTempInfo = item[index]
            FileItem(
                cover = if (noteTempInfo.cover.startsWith("module_note_")) context.resId(
                    noteTempInfo.cover
                ) else noteTempInfo.cover,
                name = noteTempInfo.noteName,
                time = timeFormat.format(Date(noteTempInfo.modifyTime)),
                lock = noteTempInfo.passwordLock,
                ratio = 0.7352941f,
                onMoreClick = { onMoreClick(noteTempInfo) },
                onItemClick = { onItemClick(noteTempInfo) }
            )
        }
    }
}
