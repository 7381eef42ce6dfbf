/*
 * Resets showLoadingDialog to a default DialogData after an upload finishes, pairing with
 * UploadStartAction.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.compose.folderfile.DialogData

class UploadCompleteAction(
    private val activity: NoteEditActivity
) {
    fun run() {
        activity.showLoadingDialog.value = DialogData()
    }
}
