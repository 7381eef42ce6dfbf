/*
 * Wraps the formatted outline list in a one-value flow, using the current select-all value and an
 * empty list.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.db.dbsheet.Outline
import kotlinx.coroutines.flow.flowOf

internal fun outlineDataFlow(
    it: List<Outline>,
    selectAll: MutableState<Boolean>
) = flowOf(
    formatOutlineData(
        it, selectAll.value, emptyList()
    )
)
