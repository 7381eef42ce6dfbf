package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.NoteCloudRecord

class NoteCloudItemContentTypeAdapter(private val items: List<NoteCloudRecord>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Index access still throws for an out-of-range index before the shared null is returned.
        items[index]
        // Every item shares the same (null) content type
        return null
    }

}
