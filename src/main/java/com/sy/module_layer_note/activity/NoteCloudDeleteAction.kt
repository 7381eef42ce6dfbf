/*
 * Binds a list position and its record to the delete callback, so invoking it needs no arguments.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.NoteCloudRecord

internal class NoteCloudDeleteAction(
    private val deleteClick: (Int, NoteCloudRecord) -> Unit,
    private val index: Int,
    private val itemData: NoteCloudRecord
) : () -> Unit {
    override fun invoke() {
        deleteClick(index, itemData)
    }
}
