package com.sy.module_layer_note.db.dbsheet

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * 笔记的简要信息
 */
@DatabaseView("SELECT noteInfo.noteId, noteInfo.noteName, noteInfo.cover, noteInfo.categoryId, noteInfo.modifyTime, noteInfo.fromPdf, noteInfo.garbage, noteInfo.passwordLock FROM NoteInfo")
data class NoteTempInfo(
    val noteId: Long,
    val noteName: String,
    val cover: String,
    @ColumnInfo(name = "categoryId")
    val parentFolderId: Long,
    val modifyTime: Long,
    val fromPdf: Boolean,
    val garbage: Boolean,
    val passwordLock: Boolean,
)
