/*
 * Adds a folder section to a lazy grid: an instance is itself a function of LazyGridScope, so it
 * can be passed where grid content is expected. Each call reads the expand flag, takes all folders
 * or only the first rowCount, and emits one FileItem per folder with its cover, name, formatted
 * modify time and lock flag.
 */
package com.sy.module_layer_note.compose.folderfile

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.func_extension.resId
import java.text.DateFormat
import java.util.Date

class GroupFoldersGrid(
    private val expandFolderList: MutableState<Boolean>,
    private val folders: List<Folder>,
    private val rowCount: Int,
    private val timeFormat: DateFormat,
    private val context: Context,
    private val onMoreClick: (Any) -> Unit,
    private val onItemClick: (Any) -> Unit,
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        // With 10 folders, collapsed and rowCount 4, only the first 4 appear; take returns the
        // whole list when rowCount exceeds its size.
        val items =
            if (expandFolderList.value)
                folders
            else
                folders.take(rowCount)
        gridScope.items(
            items.size,
            contentType = { null }) { index ->
            val item = items[index]
            FileItem(
                cover = if (item.folderCover.startsWith("module_note_")) context.resId(item.folderCover) else item.folderCover,
                name = item.folderName,
                time = timeFormat.format(Date(item.modifyTime)),
                lock = item.passwordLock,
                ratio = 1.5f,
                onMoreClick = MoreClickAction(onMoreClick, folder = item),
                onItemClick = ItemClickAction(onItemClick, folder = item)
            )
        }
    }
}
