/*
 * When invoked, closes the editor's drawer container inside its drawer layout.
 */
package com.sy.module_layer_note.activity

class DrawerCloseAction(private val activity: NoteEditActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.drawer.closeDrawer(activity.binding.drawerContainer)
    }
}
