package com.sy.module_layer_note.db.dbsheet

/**
 * 笔记的简要信息
 */
data class NoteTempInfo(
    val noteId: Long,
    val noteName: String,
    val cover: String,
    val parentFolderId: Long,
    val modifyTime: Long,
    val fromPdf: Boolean,
    val garbage: Boolean,
    val passwordLock: Boolean,
)
