/*
 * Turns a flat outline list into top-level entries with their direct children attached, each
 * carrying a shared select flag and an expand flag taken by position.
 */
package com.sy.module_layer_note.compose.outline

import com.sy.module_layer_note.db.dbsheet.Outline

/**
 * expandList is read by position among top-level outlines: with [true, false], the first top-level
 * entry expands and the third, having no entry, stays collapsed.
 */
fun formatOutlineData(
    it: List<Outline>,
    selectAll: Boolean,
    expandList: List<Boolean>
): List<OutlineData> {
    // A parentOutlineId of -1 marks a top-level outline. Every other value is read as the id of
    // the parent.
    val parentOutlineMap = it.filter { outline: Outline ->
        outline.parentOutlineId == -1L
    }
    val childOutlineMap = it.filter { outline: Outline ->
        outline.parentOutlineId != -1L
    }.groupBy { it.parentOutlineId }
    // Children are grouped under their parent's outlineId and never nested further, so the tree is
    // at most two levels deep. A child whose parent is missing from the list is dropped from the
    // result.
    return parentOutlineMap.mapIndexed { index, outline ->
        OutlineData(
            outline = outline,
            child = childOutlineMap[outline.outlineId]?.map {
                // Children never expand, and they take the same select flag as their parent.
                OutlineData(
                    outline = it,
                    child = emptyList(),
                    select = selectAll,
                    expand = false,
                )
            } ?: emptyList(),
            select = selectAll,
            expand = expandList.isNotEmpty() && index >= 0 && index < expandList.size && expandList[index]
        )
    }
}
