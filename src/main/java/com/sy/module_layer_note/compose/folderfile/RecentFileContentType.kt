/*
 * Maps a grid index to the content type that contentType gives the item at that index.
 */
package com.sy.module_layer_note.compose.folderfile

/**
 *  数据的类型
 */
class RecentFileContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
