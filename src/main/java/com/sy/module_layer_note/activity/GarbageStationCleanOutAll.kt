/*
 * Forwards a no-argument call to the view model's cleanOutAll, so it can be passed as a lambda.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.compose.folderfile.FolderFileViewModel

internal class GarbageStationCleanOutAll(
    private val vm: FolderFileViewModel,
) : () -> Unit {
    override fun invoke() {
        vm.cleanOutAll()
    }
}
