package com.sy.module_layer_note.newui.widget

/**
 * This lambda extracted from [DrawerContainer]
 */
object NotBoolean : (Boolean) -> Boolean {
    /**
     * Flips the flag, for example true becomes false.
     */
    override fun invoke(flag: Boolean): Boolean {
        return flag.not()
    }
}
