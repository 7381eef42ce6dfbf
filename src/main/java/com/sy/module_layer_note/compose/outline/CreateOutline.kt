/*
 * Inserts a new outline row for the note held in the dialog data, then mirrors it into the Compose
 * outline list so the UI updates without a reload. Top-level outlines are appended and the list is
 * resorted by page number. Child outlines are appended to their parent's child list by replacing
 * the parent entry. Any failure is logged and shown as a toast.
 */
package com.sy.module_layer_note.compose.outline

import android.content.Context

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.db.NoteDatabase
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.db.dbsheet.Outline

fun createOutline(
    outline: Outline,
    data: DialogData,
    context: Context,
    outlineList: SnapshotStateList<OutlineData>
) {
    try {
        // The cast throws if data.file is not a NoteInfo; the catch below handles it.
        outline.noteId = (data.file as NoteInfo).noteId
        val outlineId = NoteDatabase.getInstance(context)
            .noteDao()
            .insertOutline(outline)
        // 回显用参数
        if (outline.outlineId == 0L)
            // Only fills the id when the caller left it at 0, so the list entry carries the
            // generated row id that later lookups match on.
            outline.outlineId = outlineId
        // 更新列表
        if (outline.parentOutlineId != -1L) {
            // 更新当作child
            val findOutline = outlineList.find {
                // A parentOutlineId of -1 marks a top-level outline; any other value is searched
                // only among top-level entries.
                it.outline.outlineId == outline.parentOutlineId
            }
            // If no parent matches, the row stays in the database but the list is left unchanged.
            findOutline?.let { parentOutline ->
                val index = outlineList.indexOf(parentOutline)
                val temp = parentOutline.child.toMutableList()
                temp.add(
                    OutlineData(outline, listOf())
                )
                // The child list is copied rather than mutated, and a copy of the parent is
                // assigned at the same index so the SnapshotStateList registers a change.
                outlineList[index] = parentOutline.copy(
                    child = temp
                )
            }
        } else {
            // 更新列表当parent
            outlineList.add(
                OutlineData(outline, listOf())
            )
            if (outlineList.size > 1)
                outlineList.sortWith(PageNumComparator())
        }
    } catch (e: Throwable) {
        LogUtils.d("OutlineDialog: 创建大纲失败 ${e.message}")
        ToastUtils.showShort("创建大纲失败")
    }
}
