/*
 * Opens the more dialog for the clicked outline entry, carrying that entry in the DialogData; the
 * index is not used.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData

internal class OutlineItemMoreOpener(private val showOutlineMoreDialog: MutableState<DialogData>) : (Int, OutlineData) -> Unit {
    override fun invoke(index: Int, it: OutlineData) {
        showOutlineMoreDialog.value = DialogData(true, it)
    }

}
