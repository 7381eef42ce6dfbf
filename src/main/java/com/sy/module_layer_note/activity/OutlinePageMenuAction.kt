/*
 * Handles page-level menu choices for a page index in the note editor's outline panel. In a
 * read-only note, every choice is blocked with a toast. Each choice either publishes DialogData to
 * activity state for a dialog to show, or hands off to duplicatePage, DeletePageAction or
 * setCreateOutlineDialog.
 */
package com.sy.module_layer_note.activity

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.outline.OutlineMenu
import com.sy.module_layer_note.dialog.TipTopDialog

import kotlinx.coroutines.launch

internal class OutlinePageMenuAction(private val activity: NoteEditActivity) :
    (Int, OutlineMenu) -> Unit {
    override fun invoke(selectedIndex: Int, action: OutlineMenu) {
        if (activity.viewState.readOnly) {
            ToastUtils.showShort("上手指南仅支持阅读，请新建笔记进行编辑")
            return
        }
        when (action) {
            OutlineMenu.AddPage -> {
                // Jumps the pager to the chosen page without animation. The label is one-based:
                // with currentPage 2 and 5 pages, it reads "3/5页".
                activity.binding.vpNotePageList.setCurrentItem(selectedIndex, false)
                activity.showAddPageDialog.value = DialogData(
                    true,
                    "${activity.viewState.currentPage + 1}/${activity.viewState.allPageCount}页",
                )
            }

            OutlineMenu.Copy -> {
                duplicatePage(activity, selectedIndex)
                return
            }

            OutlineMenu.DeletePage -> {
                // Deletion goes through a confirmation dialog, and DeletePageAction runs only when
                // the user confirms.
                TipTopDialog(
                    activity,
                    "确认要删本页吗? 删除后将无法恢复",
                    "删除本页",
                    confirm = "删除",
                ).setOnConfirmClickListener(DeletePageAction(activity))
                    .show()
            }

            OutlineMenu.ExportShare -> {
                // Only the current page is preselected for export
                activity.showExportDialogState.value = DialogData(
                    true,
                    activity.noteInfo,
                    activity.catalogList.value.indices.map { index ->
                        if (index == activity.viewState.currentPage) {
                            // Builds one flag per catalog entry: with 3 entries and currentPage 1,
                            // the list is [0, 1, 0].
                            1
                        } else {
                            0
                        }
                    }
                )
            }

            OutlineMenu.AddToOutline -> {
setCreateOutlineDialog(activity, selectedIndex)
            }

            else -> {
            }
        }
    }
}
