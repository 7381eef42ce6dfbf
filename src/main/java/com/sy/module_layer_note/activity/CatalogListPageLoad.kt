/*
 * Refills a shared snapshot list with page thumbnails for one note, then applies an initial
 * selection. The note is read once, its layer flow is rendered at a fixed thumbnail size, and each
 * emitted file is appended as an unselected item. On completion, the selection flags are rewritten
 * from inSelectList.
 */
package com.sy.module_layer_note.activity

import android.app.Activity
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.func_extension.dp2px
import com.sy.module_layer_note.model.NoteDbViewModel
import com.sy.module_layer_note.model.NoteEditViewModel
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.take

internal suspend fun loadCatalogListPage(
    catalogList: SnapshotStateList<ThumbnailData>, vm: NoteDbViewModel, noteId: Long,
    editModel: NoteEditViewModel, context: Activity, inSelectList: List<Int?>?
) {
    // Cleared first so a reload never appends to earlier thumbnails.
    catalogList.clear()
    // take(1) keeps only the first note emission, so later database updates do not re-render the
    // list.
    vm.loadNoteById(noteId).take(1).flatMapConcat {
        // A note with no pages is rendered from a default note instead.
        if (it.pageList.isEmpty()) {
            editModel.getLayerFlow(
                context, NoteInfo.createDefaultNoteInfo(), 60f.dp2px, 84.5f.dp2px
            )
        } else {
            editModel.getLayerFlow(context, it, 60f.dp2px, 84.5f.dp2px)
        }
    }.map { file ->
        val thumb =
            ThumbnailData(
                select = false, thumbBitmap = file
            )
        catalogList.add(thumb)
    }.onCompletion {
        // A null or empty inSelectList selects every page; otherwise only the listed positions are
        // set.
        fun setSelected(i: Int, select: Boolean) {
            // Out-of-range positions are skipped, so a selection list longer than the pages is
            // ignored past the end.
            if (i in catalogList.indices) {
                val item = catalogList[i]
                catalogList[i] = item.copy(select = select)
            }
        }
        //设置默认选项
        inSelectList.also { selectList ->
            if (!selectList.isNullOrEmpty()) {
                // The position is the page index, and only the value 1 selects, so [1, null, 0]
                // selects page 0 alone.
                selectList.forEachIndexed { index, i ->
                    setSelected(index, i == 1)
                }
            } else {
                //全不设置默认
                catalogList.forEachIndexed { i, _ ->
                    setSelected(i, true)
                }
            }

        }
    }
        //没有该方法 collect 则存在不执行的情况
        .collect {
        }
}
