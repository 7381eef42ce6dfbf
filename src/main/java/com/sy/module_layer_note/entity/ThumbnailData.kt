package com.sy.module_layer_note.entity

import java.io.File

/**
 * 一页的缩略图文件与是否选中
 */
data class ThumbnailData(var select: Boolean = false, val thumbBitmap: File? = null) {
    /** The page's thumbnail file names it in the catalog grid. */
    val id get() = thumbBitmap.toString()
}
