/*
 * A single shared action whose invocation does nothing at all.
 */
package com.sy.module_layer_note.activity

internal object NoteCloudPageEmptyAction : () -> Unit {
    override fun invoke() {}
}
