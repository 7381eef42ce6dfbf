/*
 * Passes a list of trashed files to the view model's cleanOut, as a one-argument callback.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.compose.folderfile.FolderFileViewModel

internal class GarbageStationCleanOut(
    private val vm: FolderFileViewModel,
) : (List<Any>) -> Unit {
    override fun invoke(fileList: List<Any>) {
        vm.cleanOut(fileList)
    }
}
