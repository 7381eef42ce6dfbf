/*
 * Select-all button callback. It flips selectAllDelegate and launches outlineSelectAllCoroutine,
 * which spreads the new value over the catalog or outline list chosen by radioGroupState.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sy.module_layer_note.compose.common.RadioGroupState
import com.sy.module_layer_note.entity.ThumbnailData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class OutlineSelectAllToggle(
    private val scope: CoroutineScope,
    private val selectAllDelegate: MutableState<Boolean>,
    private val radioGroupState: RadioGroupState,
    private val catalogList: SnapshotStateList<ThumbnailData>,
    private val outlineList: SnapshotStateList<OutlineData>,
) : () -> Unit {
    override fun invoke() {
        val boolean = selectAllDelegate.value
        // The flag is flipped before launching because the coroutine reads
        // selectAllDelegate.value. For example, false becomes true, and every item in the active
        // list is then set to true.
        selectAllDelegate.value = !boolean
        scope.launch {
            outlineSelectAllCoroutine(radioGroupState, catalogList, outlineList, selectAllDelegate)
        }
    }
}
