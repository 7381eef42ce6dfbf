/*
 * Renders one grid cell as a FileItem for an element of a mixed list, reading its display fields
 * from a Folder or a NoteInfo by runtime type. Both callbacks receive the original list element
 * rather than the extracted fields.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.resId
import java.text.DateFormat
import java.util.Date

class RecentFileItemContent(
    private val items: List<Any>,
    private val timeFormat: DateFormat,
    private val onMoreClick: (Any) -> Unit,
    private val onItemClick: (Any) -> Unit
) :
    @Composable
    (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {
        val data = items[index]
        // These defaults stay in place for any element that is neither a Folder nor a NoteInfo, so
        // such a cell still renders, stamped with the current time.
        var modifyTime: Long = System.currentTimeMillis()
        var name = "数据加载失败"
        var cover = "module_note_img_kzt"
        var passwordLock = false
        when (data) {
            is Folder -> {
                modifyTime = data.modifyTime
                name = data.folderName
                cover = data.folderCover
                passwordLock = data.passwordLock
            }

            is NoteInfo -> {
                modifyTime = data.modifyTime
                name = data.noteName
                cover = data.cover
                passwordLock = data.passwordLock
            }
        }
        // Covers that start with module_note_ go through resId on LocalContext, and any other
        // cover string is passed on unchanged.
        FileItem(
            cover = if (cover.startsWith("module_note_")) LocalContext.current.resId(cover) else cover,
            name = name,
            time = timeFormat.format(Date(modifyTime)),
            lock = passwordLock,
            ratio = 0.7352941f,
            onMoreClick = { onMoreClick(data) },
            onItemClick = { onItemClick(data) }
        )
    }
}
