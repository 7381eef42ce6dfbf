/*
 * A no-argument callback that does nothing when invoked.
 */
package com.sy.module_layer_note.compose.folderfile

private object EmptyPreviewAction : () -> Unit {
    override fun invoke() = Unit
}
