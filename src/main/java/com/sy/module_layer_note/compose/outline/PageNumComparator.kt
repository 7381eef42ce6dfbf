/*
 * Orders outline entries by ascending page number; equal pages compare as 0.
 */
package com.sy.module_layer_note.compose.outline

class PageNumComparator : Comparator<OutlineData> {
    override fun compare(o1: OutlineData, o2: OutlineData): Int {
        return compareValues(o1.outline.pageNum, o2.outline.pageNum)
    }
}
