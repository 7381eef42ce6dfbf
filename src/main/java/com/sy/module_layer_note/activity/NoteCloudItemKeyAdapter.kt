/*
 * Turns a list index into a key by calling key with the index and its record.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.NoteCloudRecord

class NoteCloudItemKeyAdapter(
    private val key: (Int, NoteCloudRecord) -> Any,
    private val items: List<NoteCloudRecord>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
