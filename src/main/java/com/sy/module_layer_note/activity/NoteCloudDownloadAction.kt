/*
 * Binds one record to the download callback, so the click handler takes no arguments.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.NoteCloudRecord

internal class NoteCloudDownloadAction(
    private val downloadClick: (NoteCloudRecord) -> Unit,
    private val itemData: NoteCloudRecord
) : () -> Unit {
    override fun invoke() {
        downloadClick(itemData)
    }
}
