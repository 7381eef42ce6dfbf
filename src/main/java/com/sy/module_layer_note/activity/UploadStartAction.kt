/*
 * Sets showLoadingDialog to a shown dialog with an uploading message; UploadCompleteAction resets
 * it.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.compose.folderfile.DialogData

class UploadStartAction(
    private val activity: NoteEditActivity
) {
    fun run() {
        activity.showLoadingDialog.value = DialogData(
            true,
            "正在上传中.."
        )
    }
}
