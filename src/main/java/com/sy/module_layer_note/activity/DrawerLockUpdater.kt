package com.sy.module_layer_note.activity

import androidx.drawerlayout.widget.DrawerLayout

// Keeps the drawer open while tile thumbnails are shown, otherwise lets the user move it
fun updateDrawerLock(activity: NoteEditActivity) {
    // Locked open while thumbnails show, so the drawer cannot be dismissed by swiping.
    if (activity.showTileThumbnails.value) {
        activity.binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
    } else {
        activity.binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }
}
