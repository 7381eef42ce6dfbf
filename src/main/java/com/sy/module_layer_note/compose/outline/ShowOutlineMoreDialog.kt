/*
 * Callable that opens the outline options dialog by storing a DialogData that holds true along
 * with the parent and child outline entries passed in.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData

internal class ShowOutlineMoreDialog(private val showOutlineMoreDialog: MutableState<DialogData>) :
    (Int, OutlineData, OutlineData) -> Unit {
    override fun invoke(index: Int, parent: OutlineData, child: OutlineData) {
        showOutlineMoreDialog.value = DialogData(true, parent, child)
    }
}
