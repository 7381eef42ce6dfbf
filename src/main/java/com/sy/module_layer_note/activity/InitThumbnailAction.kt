/*
 * Wraps the activity's thumbnail initialization as a no-argument function, calling initThumbnail
 * on each invoke.
 */
package com.sy.module_layer_note.activity

internal class InitThumbnailAction(private val activity: NoteEditActivity) : () -> Unit {
    override fun invoke() {
        activity.initThumbnail()
    }
}
