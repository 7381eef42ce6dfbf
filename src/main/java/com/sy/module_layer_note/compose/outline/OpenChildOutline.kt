/*
 * Starts creating a child of an outline: below the child limit it opens the create-outline dialog,
 * otherwise it shows a short toast and stops.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.NoteDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun openChildOutline(
    noteDao: NoteDao,
    outline: OutlineData,
    onPageClick: (Int) -> Unit,
    showCreateOutlineDialog: MutableState<DialogData>
) {
    // An outline may hold at most nine children
    if (noteDao.countOutlineChild(outline.outline.outlineId) >= 9) {
        ToastUtils.showShort("子级大纲超过限制")
        return
    }
    // The page callback and dialog state are changed on the main dispatcher.
    withContext(Dispatchers.Main) {
        showCreateOutline(onPageClick, outline, showCreateOutlineDialog)
    }
}
