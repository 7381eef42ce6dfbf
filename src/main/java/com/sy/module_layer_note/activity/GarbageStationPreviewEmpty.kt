/*
 * A shared no-op callback for places that need a lambda but no action.
 */
package com.sy.module_layer_note.activity

internal object GarbageStationPreviewEmpty : () -> Unit {
    override fun invoke() {}
}
