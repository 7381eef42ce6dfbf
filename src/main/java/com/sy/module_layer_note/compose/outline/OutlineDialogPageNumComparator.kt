/*
 * Orders outline entries by their outline's page number, ascending.
 */
package com.sy.module_layer_note.compose.outline

import java.util.Comparator

internal class OutlineDialogPageNumComparator<T> : Comparator<T> {
    /**
     * Casts both arguments, so non-OutlineData elements throw ClassCastException.
     */
    override fun compare(first: T, second: T): Int = compareValues((first as OutlineData).outline.pageNum, (second as OutlineData).outline.pageNum)
}
