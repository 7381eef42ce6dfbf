/*
 * Dialog state: a show flag plus untyped payloads and a tag, defaulting to hidden and null.
 */
package com.sy.module_layer_note.compose.folderfile

data class DialogData(
    val show: Boolean = false,
    val file: Any? = null,
    val file1: Any? = null,
    val file2: Any? = null,
    val tag: Any? = null,
)
