/*
 * Handles menu choices on an entry of the activity's outline list, where an entry may hold child
 * entries. The pair passed to invoke points to a top-level entry and optionally one of its
 * children. Create and edit choices only publish DialogData into showCreateOutlineDialog. Delete
 * first asks for confirmation, then updates outlineList and removes the rows through dbModel. Menu
 * values not matched here are ignored.
 */
package com.sy.module_layer_note.activity

import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.outline.OutlineMenu
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.dialog.TipTopDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class OutlineMenuAction(private val activity: NoteEditActivity) :
    (Pair<Int, Int>, OutlineMenu) -> Unit {
    override fun invoke(
        index: Pair<Int, Int>,
        action: OutlineMenu
    ) {
        // childIndex is -1 when the menu was opened on a top-level entry; any other value indexes
        // into that entry's child list.
        val (selectedIndex, childIndex) = index
        val data = activity.outlineList.value[selectedIndex]
        val childData = if (childIndex != -1) {
            data.child[childIndex]
        } else {
            null
        }
        when (action) {
            OutlineMenu.CreateOutline -> {
                val currentTimeMillis = System.currentTimeMillis()
                // Seeds the new outline from the chosen outline (the child if one was picked) so
                // its other fields carry over, with a blank title, the parent's page number,
                // outlineId 0 and the current time.
                activity.showCreateOutlineDialog.value = DialogData(
                    true,
                    (childData ?: data).outline.copy(
                        outlineTitle = "",
                        pageNum = data.outline.pageNum,
                        outlineId = 0,
                        createTime = currentTimeMillis
                    )
                )
            }
            OutlineMenu.CreateChildOutline -> {
                activity.lifecycleScope.launch(Dispatchers.Default) {
                    // The dialog is not opened once the parent already has 9 or more children.
                    if (activity.dbModel.noteDao.countOutlineChild(data.outline.outlineId) >= 9) {
                        ToastUtils.showShort("子级大纲超过限制")
                        return@launch
                    }
                    // The count query ran on Dispatchers.Default, so dialog state is set back on
                    // the main thread.
                    withContext(Dispatchers.Main) {
                        activity.showCreateOutlineDialog.value = DialogData(
                            true,
                            Outline(
                                noteId = data.outline.noteId,
                                parentOutlineId = data.outline.outlineId,
                                pageNum = data.outline.pageNum
                            ),
                            tag = true
                        )
                    }
                }
            }
            OutlineMenu.DeleteOutline -> {
                TipTopDialog(
                    activity,
                    "要删除此条大纲吗?删除后将无法恢复。",
                    "删除大纲",
                    confirm = "删除"
                ).setOnConfirmClickListener {
                    // Runs only after the user confirms; exceptions from the list update or the
                    // database delete are caught below.
                    activity.lifecycleScope.launch {
                        runCatching {
                            if (childData != null) {
                                val outlineList = activity.outlineList.value.toMutableList()
                                // Replaces the parent with a copy that lacks the child, matched by
                                // outlineId, so a new list value is published.
                                outlineList[selectedIndex] = data.copy(
                                    child = data.child.filterNot {
                                        it.outline.outlineId == childData.outline.outlineId
                                    }
                                )
                                activity.outlineList.value = outlineList
                                activity.dbModel.deleteOutlines(listOf(childData.outline))
                            } else {
                                // Removing a top-level outline also removes all of its children
                                val outlineList = activity.outlineList.value.toMutableList()
                                outlineList.removeAt(selectedIndex)
                                activity.outlineList.value = outlineList
                                // Sends the children followed by the parent to the database in one
                                // deleteOutlines call.
                                activity.dbModel.deleteOutlines(data.child.map { it.outline }
                                    .toMutableList().apply {
                                        add(data.outline)
                                    })
                            }
                        }.onFailure {
                            LogUtils.d("OutlineDialog: 删除失败" + it.message)
                            ToastUtils.showShort("删除失败")
                        }
                    }

                }.show()
            }
            OutlineMenu.UpdateOutline -> {
                // Gives the dialog both the top-level entry and the chosen child, which is null
                // for a top-level edit.
                activity.showCreateOutlineDialog.value = DialogData(
                    true,
                    file1 = data,
                    file2 = childData
                )
            }
            else -> {
            }
        }
    }
}
