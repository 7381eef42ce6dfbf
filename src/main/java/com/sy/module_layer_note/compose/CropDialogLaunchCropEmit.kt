/*
 * Requests a crop by emitting true into the crop flow from a coroutine.
 */
package com.sy.module_layer_note.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class CropDialogLaunchCropEmit(
    private val scope: CoroutineScope,
    private val cropFlow: MutableStateFlow<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Launched because emit suspends and invoke does not; a StateFlow already holding true
        // ignores another true.
        scope.launch {
            cropFlow.emit(true)
        }
    }
}
