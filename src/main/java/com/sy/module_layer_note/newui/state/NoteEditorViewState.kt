/*
 * Holds one immutable snapshot of the note editor's screen state: the read-only and editing flags,
 * the undo and redo flags, the selected menu, orientation, paging and the text, pen and shape
 * settings.
 */
package com.sy.module_layer_note.newui.state

import com.sy.module_layer_note.entity.PenData
import com.sy.module_layer_note.entity.ShapeData
import com.sy.module_layer_note.entity.TextData

/**
 * Every field has a default, so NoteEditorViewState() builds the initial state; an update is a
 * copy() with the changed fields, which leaves the old instance unchanged.
 */
data class NoteEditorViewState(
    val readOnly: Boolean = false, //只读
    val editing: Boolean = false, //是否在编辑模式
    val undo: Boolean = false, //撤销
    val redo: Boolean = false, //重做

    val selectMenu: NoteEditorMenu? = null,

    val orientation: Int = 0, //屏幕方向
    val currentPage: Int = 0, //当前页码
    val allPageCount: Int = 0, //总页码

    val textData: TextData = TextData(),
    val penData: PenData = PenData(),
    val shapeData: ShapeData = ShapeData(),
)
