/*
 * Singleton callback object; invoking it does nothing whatsoever.
 */
package com.sy.module_layer_note.compose.folderfile

internal object FileItemCallback2 : () -> Unit {
    override fun invoke() {

    }
}
