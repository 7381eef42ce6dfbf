package com.sy.module_layer_note.compose.outline

import java.util.Comparator

internal class OutlineDialogPageNumComparator<T> : Comparator<T> {
    /**
     * Orders by outline page number; any element that is not OutlineData fails the cast.
     */
    override fun compare(p0: T, p1: T): Int = compareValues((p0 as OutlineData).outline.pageNum, (p1 as OutlineData).outline.pageNum)
}
