/*
 * Result of a DisposableEffect that removes the lifecycle observer when the effect leaves
 * composition or restarts. After that, the observer gets no further events.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class FolderFileDisposeEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
