/*
 * Toggles the selection flag of a clicked file inside a coroutine, finding the file's position in
 * the current garbage file list and replacing selectList with a copy where that one flag is
 * flipped.
 */
package com.sy.module_layer_note.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GarbageStationItemFileClick(
    private val scope: CoroutineScope,
    private val selectList: MutableState<List<Boolean>>,
    private val garbageFiles: State<List<Any>>,
) : (Any) -> Unit {
    override fun invoke(file: Any) {
        scope.launch {
            val index = garbageFiles.value.indexOf(file)
            // A file that is not found (index -1) or lies beyond the flag list is ignored;
            // assigning a new list makes the state change visible.
            if (index >= 0 && index < selectList.value.size) {
                selectList.value =
                    selectList.value.toMutableList()
                        .also { list -> list[index] = !list[index] }
            }
        }
    }
}
