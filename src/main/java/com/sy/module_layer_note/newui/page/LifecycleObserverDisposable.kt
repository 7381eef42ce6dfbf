/*
 * Cleanup handle returned from a DisposableEffect. When the effect leaves composition or restarts,
 * it removes the observer from the owner's lifecycle, so lifecycle events stop reaching it.
 */
package com.sy.module_layer_note.newui.page

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
