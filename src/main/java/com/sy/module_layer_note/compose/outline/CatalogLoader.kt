/*
 * Fills the catalog list once: the note is looked up by id, its first emission becomes a flow of
 * layer files through layerFlowForNote, and each file is appended through appendCatalogFile.
 */
package com.sy.module_layer_note.compose.outline

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.model.NoteEditViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.take

internal suspend fun loadCatalog(
    catalogList: SnapshotStateList<ThumbnailData>,
    noteDao: NoteDao,
    data: DialogData,
    editModel: NoteEditViewModel,
    context: Context,
    selectAll: MutableState<Boolean>
) {
    // A non-empty list is left alone, so repeated calls add no duplicate entries.
    if (catalogList.isEmpty()) {
        // data.file must be a NoteInfo, or the cast throws.
        noteDao.loadNoteById((data.file as NoteInfo).noteId)
            .take(1)
            .flatMapConcat {
                layerFlowForNote(editModel, context, it)
            }
            .collectLatest {
                appendCatalogFile(catalogList, selectAll, it)
            }
    }
}
