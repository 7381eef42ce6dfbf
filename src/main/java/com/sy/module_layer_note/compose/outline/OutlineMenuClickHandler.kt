/*
 * Routes a chosen outline menu action. Copy and delete run as coroutines that get the dialog data
 * and onUpdateNote, and delete also gets the outline list and the DAO. Export hands selection
 * flags straight to the caller, and any other menu does nothing.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.NoteDao
import com.sy.module_layer_note.entity.ThumbnailData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OutlineMenuClickHandler(
    private val scope: CoroutineScope,
    private val catalogList: SnapshotStateList<ThumbnailData>,
    private val onExportShare: (List<Int>) -> Unit,
    private val data: DialogData,
    private val onUpdateNote: () -> Unit,
    private val outlineList: SnapshotStateList<OutlineData>,
    private val noteDao: NoteDao
) : (OutlineMenu) -> Unit {
    override fun invoke(menu: OutlineMenu) {
        when (menu) {
            OutlineMenu.Copy -> scope.launch(block = CopyOutlineJob(catalogList, data, onUpdateNote))
            // One flag per catalog entry in order, 1 if selected and 0 otherwise; three pages with
            // only the second selected give [0, 1, 0].
            OutlineMenu.ExportShare -> onExportShare(catalogList.map { if (it.select) 1 else 0 })
            // Launched on Dispatchers.Default rather than on the scope's own dispatcher.
            OutlineMenu.DeletePage -> scope.launch(Dispatchers.Default, block = DeleteOutlineJob(catalogList, data, outlineList, noteDao, onUpdateNote))
            else -> Unit
        }
    }
}
