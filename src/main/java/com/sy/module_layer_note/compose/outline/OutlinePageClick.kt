/*
 * Handles a tap on a page thumbnail. In edit mode it toggles that thumbnail's selection by
 * replacing the item with a copy, then recomputes in a coroutine whether every thumbnail is
 * selected and stores the result in selectAll. Outside edit mode it passes the index to
 * onPageClick.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.entity.ThumbnailData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OutlinePageClick(
    private val catalogList: SnapshotStateList<ThumbnailData>,
    private val scope: CoroutineScope,
    private val onPageClick: (Int) -> Unit,
    private val editState: MutableState<Boolean>,
    private val selectAll: MutableState<Boolean>
) : (Int, ThumbnailData) -> Unit {
    override fun invoke(index: Int, item: ThumbnailData) {
        if (editState.value) {
            catalogList[index] = item.copy(select = !item.select)
            scope.launch {
                val selectList = catalogList.filter { it.select }
                //更新全选状态
                selectAll.value = selectList.size == catalogList.size
            }
        } else
            onPageClick(index)
    }
}
