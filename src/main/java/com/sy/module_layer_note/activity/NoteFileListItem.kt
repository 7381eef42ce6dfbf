/*
 * Renders folders and notes in a fixed three-column lazy grid, one card per entry of files. Each
 * entry is cast to Folder or NoteInfo, and the card's cover, name, time, lock and aspect ratio are
 * read from whichever cast succeeds. Index is the shared handle: item keys, selection flags, the
 * more-menu offset map and the click callbacks all refer to the same position in files. Callers
 * own all state; this composable only reads selectList and showPickState, and writes offsets
 * through PopMoreMenuOffsetCapture.
 */
package com.sy.module_layer_note.activity

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.folderfile.FileItem
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.resId
import com.sy.module_layer_note.newui.page.MoreClickAction
import com.sy.module_layer_note.newui.page.NoteListItemClick
import com.sy.module_layer_note.newui.page.NoteListItemContentType
import com.sy.module_layer_note.newui.page.NoteListItemKey
import com.sy.module_layer_note.newui.page.PopMoreMenuOffsetCapture
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The grid of folders and notes shared by the note list and the recycle bin. Each card records its
 * window position for the more menu; while picking, a selected card gets a frame.
 */
@Composable
fun NoteFileListItem(
    state: LazyGridState,
    files: List<Any>,
    timeFormat: SimpleDateFormat,
    onMoreClick: (Int, Any) -> Unit,
    onItemClick: (Any) -> Unit,
    popMoreMenuOffsetList: SnapshotStateMap<Int, Offset>,
    selectList: MutableState<List<Boolean>>,
    showPickState: MutableState<Boolean>,
) {
    val context = LocalContext.current
    // Three fixed columns, 12dp apart horizontally and 16dp vertically, inside 16dp padding.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Keys carry a type prefix, so a folder and a note with the same numeric id never share a
        // key; stable keys keep item state and positions tied to the entity when the list changes.
        items(
            files.size,
            key = NoteListItemKey({ _, file -> if (file is Folder) "folder${file.folderId}" else "note${(file as? NoteInfo)?.noteId}" }, files),
            contentType = NoteListItemContentType(files),
        ) { index ->
            val file = files[index]
            // Exactly one of folder and note is non-null for a folder or note entry; any other
            // entry yields an empty name and cover, an unlocked card and time 0.
            val folder = file as? Folder
            val note = file as? NoteInfo
            // Folder cover first, then note cover, else an empty string.
            val cover = folder?.folderCover ?: note?.cover ?: ""
            // A frame is drawn only while picking; an index beyond selectList counts as
            // unselected.
            val selected = showPickState.value && selectList.value.getOrElse(index) { false }
            Box(
                modifier = Modifier
                    .onGloballyPositioned(PopMoreMenuOffsetCapture(popMoreMenuOffsetList, index))
                    .then(if (selected) Modifier.border(2.dp, color3E60A2, RoundedCornerShape(6.dp)) else Modifier)
            ) {
                // Cover names starting with module_note_ are resource names turned into ids
                // through resId; any other value is passed on as given. Folders use ratio 1.5 and
                // notes a taller ratio, so the two kinds of card differ in height.
                FileItem(
                    cover = if (cover.startsWith("module_note_")) context.resId(cover) else cover,
                    name = folder?.folderName ?: note?.noteName ?: "",
                    time = timeFormat.format(Date(folder?.modifyTime ?: note?.modifyTime ?: 0L)),
                    lock = folder?.passwordLock ?: note?.passwordLock ?: false,
                    ratio = if (folder != null) 1.5f else 0.7352941f,
                    onMoreClick = MoreClickAction(onMoreClick, index, file),
                    onItemClick = NoteListItemClick(onItemClick, file),
                )
            }
        }
    }
}
