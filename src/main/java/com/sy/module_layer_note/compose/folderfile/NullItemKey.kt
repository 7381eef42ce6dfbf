/*
 * Key function that ignores its argument and always returns null.
 */
package com.sy.module_layer_note.compose.folderfile

private val NullItemKey = @Suppress("UNUSED_PARAMETER") { _: Any -> null }
