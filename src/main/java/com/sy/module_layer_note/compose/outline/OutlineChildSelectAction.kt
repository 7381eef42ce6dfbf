/*
 * Turns a tap on a child row into a launched call to outlineChildSelectCoroutine in the held
 * scope, passing the child's position, the parent and the child so selection state is updated
 * there.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class OutlineChildSelectAction(
    private val scope: CoroutineScope,
    private val outlineList: SnapshotStateList<OutlineData>,
    private val selectAllDelegate: MutableState<Boolean>,
) : (Int, OutlineData, OutlineData) -> Unit {
    override fun invoke(index: Int, parent: OutlineData, child: OutlineData) {
        scope.launch {
            // index is the child's position inside parent.child, not its position in outlineList.
            outlineChildSelectCoroutine(child, parent, outlineList, index, selectAllDelegate)
        }
    }
}
