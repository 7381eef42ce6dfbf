/*
 * Wraps a back callback as a plain no-argument function object.
 */
package com.sy.module_layer_note.activity

internal class NoteCloudBackAction(
    private val onBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onBack()
    }
}
