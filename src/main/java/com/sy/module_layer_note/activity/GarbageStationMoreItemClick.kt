/*
 * Handles a choice from one file's more menu: CleanOut does not remove the file at once but opens
 * the delete dialog for it, while Restore hands the file to the view model as a one-item list.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.folderfile.FolderFileViewModel
import com.sy.module_layer_note.compose.folderfile.MoreItem

internal class GarbageStationMoreItemClick(
    private val showDeleteDialog: MutableState<DialogData>,
    private val vm: FolderFileViewModel,
) : (MoreItem, Any) -> Unit {
    override fun invoke(moreItem: MoreItem, file: Any) {
        // Any MoreItem other than these two does nothing.
        if (moreItem == MoreItem.CleanOut) {
            showDeleteDialog.value =
                DialogData(show = true, file = file)
        } else if (moreItem == MoreItem.Restore) {
            vm.restore(listOf(file))
        }
    }
}
