/*
 * Opens the more dialog for a file by setting showMoreDialog to a shown DialogData that carries
 * the file, and its index in file1.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData

internal class GarbageStationItemFileMoreClick(
    private val showMoreDialog: MutableState<DialogData>,
) : (Int, Any) -> Unit {
    override fun invoke(index: Int, file: Any) {
        showMoreDialog.value =
            DialogData(show = true, file = file, file1 = index)
    }
}
