/*
 * Writes each font list that a flow emits into the view model's fontList, replacing the previous
 * list.
 */
package com.sy.module_layer_note.model

import com.sy.module_layer_note.func_extension.FontItem
import kotlinx.coroutines.flow.FlowCollector

class FontListCollector(private val model: NoteEditViewModel) : FlowCollector<List<FontItem>> {

    override suspend fun emit(value: List<FontItem>) {

        model.fontList = value

    }

}
