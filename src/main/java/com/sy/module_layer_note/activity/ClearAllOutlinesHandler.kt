/*
 * Handles the clear-all-outlines action. In read-only mode it only shows a toast. Otherwise it
 * asks for confirmation, and on confirm it removes every outline of the current note.
 */
package com.sy.module_layer_note.activity

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.dialog.TipTopDialog

internal class ClearAllOutlinesHandler (private val activity: NoteEditActivity) : () -> Unit {
    override fun invoke() {
        if (activity.viewState.readOnly) { // 只读状态
            ToastUtils.showShort("上手指南仅支持阅读，请新建笔记进行编辑")
        } else {
            TipTopDialog(
                activity,
                "要删除所有大纲吗?删除后将无法恢复。",
                "删除大纲",
                confirm = "删除"
            ).setOnConfirmClickListener {
                // The stored outlines are cleared first, then the in-memory list is emptied so the
                // two stay in step.
                activity.dbModel.clearAllOutlineByNoteId(activity.noteId)
                activity.outlineList.value = emptyList()
            }.show()
        }
    }
}
