/*
 * Supplies the LazyColumn body as a reusable function object. Each time it is called, it picks a
 * menu list from the current selection and emits one OutlineMenuItemContent per entry.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.sy.module_layer_note.compose.outline.OutlineMenu

import kotlin.Pair

internal class OutlineMenuLazyColumnContent(
    private val outlineItemSelect: MutableState<Pair<Int, Int>>,
    private val popOutlineMenuList: List<OutlineMenu>,
    private val popOutlineMenuList2: List<OutlineMenu>,
    private val onOutlineMenuClick: (Pair<Int, Int>, OutlineMenu) -> Unit,
    private val showOutlinePopMenu: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // A second value of -1 selects the first list; any other value, for example (3, 0),
        // selects popOutlineMenuList2.
        val list = if (outlineItemSelect.value.second == -1) {
            popOutlineMenuList
        } else {
            popOutlineMenuList2
        }
        // With a null content type for every row, all rows share one reuse pool.
        scope.items(
            count = list.size,
            contentType = { null },
            itemContent = { index ->
                OutlineMenuItemContent(
                    list, index, onOutlineMenuClick, showOutlinePopMenu, outlineItemSelect
                )
            }
        )
    }
}
