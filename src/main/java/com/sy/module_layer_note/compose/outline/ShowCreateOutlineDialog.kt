/*
 * Selects the page of the clicked thumbnail and opens the create-outline dialog, prefilled from an
 * existing outline on that page if there is one.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.entity.ThumbnailData

fun showCreateOutlineDialog(
    catalogList: SnapshotStateList<ThumbnailData>,
    thumbnailData: ThumbnailData,
    onPageClick: (Int) -> Unit,
    outlineList: SnapshotStateList<OutlineData>,
    showCreateOutlineDialog: MutableState<DialogData>,
) {
    val indexOf = catalogList.indexOf(thumbnailData)
    onPageClick(indexOf)
    // Page numbers are 1-based and list indices 0-based, so index 2 matches pageNum 3. An unfound
    // thumbnail gives -1, which matches pageNum 0.
    val duplicate = outlineList.find { it.outline.pageNum == indexOf + 1 }
    // The copy keeps the found outline's id and page but clears the title and sets the parent to
    // 0. With no match the dialog gets null.
    val outline = duplicate?.outline?.copy(
        outlineTitle = "",
        parentOutlineId = 0L,
        modifyTime = System.currentTimeMillis()
    )
    showCreateOutlineDialog.value = DialogData(true, outline)
}
