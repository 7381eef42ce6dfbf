/*
 * Two fixed display modes, recent and group, that a `when` can match exhaustively.
 */
package com.sy.module_layer_note.compose.folderfile

sealed interface ShowType {
    data object Recent : ShowType
    data object Group : ShowType
}
