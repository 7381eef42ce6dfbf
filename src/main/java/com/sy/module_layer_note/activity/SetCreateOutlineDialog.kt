/*
 * Shows the create-outline dialog tagged with index + 1, so index 0 gives tag 1.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.compose.folderfile.DialogData

fun setCreateOutlineDialog(activity: NoteEditActivity, index: Int) {
    activity.showCreateOutlineDialog.value = DialogData(true, tag = index + 1)
}
