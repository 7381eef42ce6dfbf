/*
 * Opens the thumbnail more dialog for the tapped thumbnail by setting the shared state to a shown
 * DialogData that carries that thumbnail.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.entity.ThumbnailData

internal class ThumbnailMoreDialogOpener(
    private val showThumbnailMoreDialog: MutableState<DialogData>
) : (ThumbnailData) -> Unit {
    override fun invoke(it: ThumbnailData) {
        showThumbnailMoreDialog.value = DialogData(true, it)
    }
}
