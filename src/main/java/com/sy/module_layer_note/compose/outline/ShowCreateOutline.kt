/*
 * Moves to the outline's page, then opens the create-outline dialog with an Outline built from an
 * empty string, this outline's id and its note id.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.dbsheet.Outline

internal fun showCreateOutline(
    onPageClick: (Int) -> Unit,
    outline: OutlineData,
    showCreateOutlineDialog: MutableState<DialogData>
) {
    // Subtracts one first, so pageNum 3 is passed as 2.
    onPageClick(outline.outline.pageNum.minus(1))
    showCreateOutlineDialog.value =
        DialogData(true, Outline("", outline.outline.outlineId, outline.outline.noteId), null, null, true)
}
