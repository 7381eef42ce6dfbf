/*
 * A click handler bound to one NoteTempInfo; invoking it hands that info to onMoreClick as Any.
 */
package com.sy.module_layer_note.compose.folderfile

import com.sy.module_layer_note.db.dbsheet.NoteTempInfo

class NoteTempMoreClick(
    private val onMoreClick: (Any) -> Unit,
    private val info: NoteTempInfo,
) : () -> Unit {
    override fun invoke() = onMoreClick(info)
}
