/*
 * Click action that flips the expand flag of one outline entry.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.outline.OutlineData

class ToggleOutlineExpand(
    private val outlineList: MutableState<List<OutlineData>>,
    private val parentIndex: Int,
    private val outlineData: OutlineData
) :
    () -> Unit {
    override fun invoke() {
        val oldList = outlineList.value
        // A new list is assigned so the state holder sees an unequal value and notifies readers.
        val list = oldList.map {
            it
        }.toMutableList()
        // Uses the captured outlineData, not the current list element; an out-of-range index
        // throws.
        list[parentIndex] = outlineData.copy(expand = !outlineData.expand)
        outlineList.value = list
    }
}
