/*
 * Builds one pager page of the garbage station: it picks the page's tab type, chooses that type's
 * grid scroll state, narrows the garbage files to that type and renders them with
 * NoteFileListItem. The All, Folder and Note tabs each have their own LazyGridState, so each page
 * keeps its own scroll position. Selection flags stay in one shared list for all pages and are
 * mapped onto each page's files on every composition, while the click and more-menu callbacks and
 * the offset map are shared by every page.
 */
package com.sy.module_layer_note.activity

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import com.sy.module_layer_note.db.dbsheet.Folder
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.newui.page.Type
import java.text.SimpleDateFormat

internal class GarbageStationPagerContent(
    private val tabList: List<Type>,
    private val typeAllState: LazyGridState,
    private val typeFolderState: LazyGridState,
    private val typeNoteState: LazyGridState,
    private val timeFormat: SimpleDateFormat,
    private val itemFileMoreClick: (Int, Any) -> Unit,
    private val itemFileClick: (Any) -> Unit,
    private val popMoreMenuOffsetList: SnapshotStateMap<Int, Offset>,
    private val selectList: MutableState<List<Boolean>>,
    private val showPickState: MutableState<Boolean>,
    private val garbageFiles: State<List<Any>>,
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int,
    ) {
        // page must be a valid index into tabList, or the lookup throws.
        val type = tabList[page]
        // A type other than the three listed falls back to the All grid state.
        val state = when (type) {
            Type.All -> typeAllState
            Type.Folder -> typeFolderState
            Type.Note -> typeNoteState
            else -> typeAllState
        }
        // Folder and Note pages keep only files of that class; e.g. garbageFiles [folderA, note1,
        // folderB] with selectList [false, true, true] gives the Folder page [folderA, folderB]
        // and flags [false, true], and a file missing from the full list gets false.
        val localProvider = when (type) {
            Type.All -> garbageFiles.value
            Type.Folder -> garbageFiles.value.filterIsInstance<Folder>()
            Type.Note -> garbageFiles.value.filterIsInstance<NoteInfo>()
            else -> garbageFiles.value
        }
        // selectList is indexed against the full garbageFiles list, so the page is shown the flag
        // of each of its files by that file's place in the full list.
        val localSelectList = mutableStateOf(localProvider.map { selectList.value.getOrElse(garbageFiles.value.indexOf(it)) { false } })
        NoteFileListItem(
            state, localProvider, timeFormat,
            itemFileMoreClick,
            itemFileClick,
            popMoreMenuOffsetList,
            localSelectList,
            showPickState,
        )
    }
}
