/*
 * Handles outline-menu selections for the note editor. After a read-only guard, each menu value
 * either opens a dialog by setting one of the activity's DialogData states or edits the note's
 * pages directly. Copy and delete turn selected catalog entries into page positions by their index
 * in catalogList, so catalogList and noteInfo.pageList must keep the same order and length. Page
 * edits run in lifecycleScope and change noteInfo.pageList in memory. They then refresh the pager
 * through updatePageList and save with updateNoteInfo, whose callback rebuilds thumbnails and
 * outlines.
 */
package com.sy.module_layer_note.activity

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.compose.outline.OutlineMenu
import com.google.gson.Gson
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.Outline
import com.sy.module_layer_note.dialog.TipTopDialog
import com.sy.module_layer_note.layer.ext.generateId
import com.sy.module_layer_note.compose.outline.OutlineData
import kotlinx.coroutines.launch

/**
 * 菜单项点击处理器类
 *
 * @property activity NoteEditActivity实例
 */
internal class OutlineMenuHandler(
    private val activity: NoteEditActivity,
) : (OutlineMenu) -> Unit {

    override fun invoke(menu: OutlineMenu) { // 入参：菜单项Item
        if (activity.viewState.readOnly) { // 只读状态
            ToastUtils.showShort("上手指南仅支持阅读，请新建笔记进行编辑")
            // In read-only mode every menu item stops here, before any state is touched.
            return
        }
        when (menu) {
            OutlineMenu.AddPage -> {
                // The label shows currentPage + 1 over allPageCount, e.g. currentPage 2 with 5
                // pages gives "3/5页".
                activity.showAddPageDialog.value = DialogData(
                    true, "${activity.viewState.currentPage + 1}/${activity.viewState.allPageCount}页"
                )
            }

            OutlineMenu.ExportShare -> {
                // 显示导出分享弹窗
                activity.showExportDialogState.value = DialogData(
                    true, activity.noteInfo, activity.catalogList.value.map { // 初始化选中状态
                        // There is one flag per catalog entry, in catalog order, e.g. selections
                        // yes, no, yes become 1, 0, 1.
                        if (it.select) 1 else 0
                    }
                )
            }

            OutlineMenu.Copy -> {
                activity.lifecycleScope.launch {
                    try {
                        // Copies are appended after the last page, not next to their source, e.g.
                        // the pages at positions 0 and 2 of a 4-page note are copied to positions
                        // 4 and 5.
                        activity.catalogList.value
                            .filter { it.select } // 获取选中的目录
                            .map { activity.catalogList.value.indexOf(it) } // 取出选中目录的位置
                            .map { activity.noteInfo!!.pageList[it] } // 获取选中页的图元列表
                            .map { listToCopy ->
                                // 复制页面：图元生成新的 id
                                listToCopy.map {
                                    // Every copied element gets a fresh id and its own copy of
                                    // the nested info (a Gson round trip), so copies share
                                    // nothing with their source page.
                                    Gson().fromJson(Gson().toJson(it.copy(layerId = generateId())), LayerInfo::class.java)
                                }.toMutableList()
                            }.toMutableList().also { // .并将所有页面加入到当前页面列表中
                                activity.noteInfo!!.pageList.addAll(it)
                            }
                            .also {
                                activity.updatePageList(activity.noteInfo!!.pageList) // 刷新页面列表
                            }
                        // Saves the grown page list. Thumbnails and outlines are rebuilt only in
                        // the save callback, so they include the new pages.
                        activity.dbModel.updateNoteInfo(activity.noteInfo) {
                            activity.initThumbnail()
                            activity.initOutline()
                        }
                    } catch (e: Throwable) {
                        // Any exception in the chain ends here as a log line and a toast,
                        // including a null noteInfo reaching !!.
                        LogUtils.d("OutlineDialog: 复制失败${e.message}")
                        ToastUtils.showShort("复制失败")
                    }
                }
            }

            OutlineMenu.DeletePage -> {
                TipTopDialog(
                    activity,
                    "确认要删吗? 删除后将无法恢复",
                    "批量删除",
                    confirm = "删除"
                ).setOnConfirmClickListener {
                    activity.lifecycleScope.launch {
                        try {
                            val selectedData = activity.catalogList.value.filter { it.select } // 取出被选中的页面
                            // Selecting every page is refused so the note keeps at least one page.
                            // With nothing selected, the loop below does nothing, but the list is
                            // still refreshed and saved.
                            if (selectedData.size == activity.noteInfo!!.pageList.size) {
                                ToastUtils.showShort("至少保留一页") // 防止全部删除
                                return@launch
                            }
                            // Each position is looked up again in the current catalogList. That
                            // list shrinks after every removal, so the position matches pageList
                            // at that moment.
                            selectedData.forEach { data -> // 遍历选中条目
                                val deletePosition = activity.catalogList.value.indexOf(data) // 获取页面位置
                                activity.noteInfo!!.pageList.removeAt(deletePosition) // 删除页面
                                activity.catalogList.value = activity.catalogList.value.toMutableList().apply {
                                    this.removeAt(deletePosition)
                                } // 删除目录
                                val updateOutlines = mutableListOf<Outline>()
                                val deleteOutlines = mutableListOf<OutlineData>()
                                // deletePosition is 0-based while pageNum is 1-based, hence the +
                                // 1. Deleting position 2 drops the outlines on page 3 and moves
                                // the outlines on page 5 to page 4.
                                activity.outlineList.value.forEachIndexed { _, outline ->
                                    // 更新页码比当前删除页大的页码
                                    // 被删除页下面的大纲上的所有点父子大纲都要删除
                                    if ((deletePosition + 1) == outline.outline.pageNum) {
                                        // 删除父大纲
                                        deleteOutlines.add(outline)
                                    } else if (outline.outline.pageNum > deletePosition + 1) {
                                        // A shifted parent and all its children have pageNum
                                        // lowered in place on the shared objects. They are then
                                        // queued for the database update.
                                        outline.child.toMutableList().apply {
                                            add(outline) // 将父大纲一起处理
                                        }.map {
                                            // 删除页，大纲页码减 1
                                            it.outline.pageNum -= 1
                                            it.outline
                                        }.also {
                                            updateOutlines.addAll(it)
                                        }
                                    }
                                }
                                // Each deleted parent leaves the in-memory list and is deleted
                                // from the database together with its children.
                                deleteOutlines.forEach {
                                    activity.outlineList.value = activity.outlineList.value.toMutableList().apply {
                                        remove(it)
                                    } // 删除大纲

                                    it.child.toMutableList()
                                        .apply { add(it) }
                                        .map { outline -> outline.outline }
                                        .also { allDelOutlines ->
                                            activity.dbModel.deleteOutlines(allDelOutlines)
                                        }
                                }
                                // Saves the renumbered outlines once per deleted page.
                                activity.dbModel.updateOutlines(updateOutlines)
                            }
                            activity.updatePageList(activity.noteInfo!!.pageList)
                            // Moves the pager back one page, clamped at 0, e.g. currentPage 3 goes
                            // to 2 and currentPage 0 stays 0.
                            activity.binding.vpNotePageList.setCurrentItem(
                                (activity.viewState.currentPage - 1).let { if (it < 0) 0 else it }
                            )
                            // Saves the trimmed page list, then rebuilds thumbnails and outlines
                            // in the callback.
                            activity.dbModel.updateNoteInfo(activity.noteInfo) {
                                activity.initThumbnail()
                                activity.initOutline()
                            }
                        } catch (e: Throwable) {
                            LogUtils.d("OutlineDialog: 删除失败${e.message}")
                            ToastUtils.showShort("删除失败")
                        }
                    }
                }.show()
            }

            else -> {}
        }
    }
}
