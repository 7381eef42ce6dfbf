package com.sy.module_layer_note.newui.widget

/**
 * This lambda extracted from [DrawerContainer]
 */
object NotBoolean : (Boolean) -> Boolean {
    /**
     * Flips the flag, for example true becomes false.
     */
    override fun invoke(p1: Boolean): Boolean {
        return p1.not()
    }
}
