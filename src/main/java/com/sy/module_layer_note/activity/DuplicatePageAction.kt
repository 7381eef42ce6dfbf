/*
 * Each layer is deep-copied through a Gson round trip with a fresh layer id. The pager is then
 * refreshed and moved to the copy, an outline entry is inserted, and the note is saved.
 */
package com.sy.module_layer_note.activity

import com.google.gson.Gson
import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.layer.ext.generateId

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.newui.dialog.AddPageType

// Copies the layers of the page at index and inserts the copy right after it
fun duplicatePage(activity: NoteEditActivity, index: Int) {
    // Failures such as a null noteInfo or an out-of-range index are logged and toasted rather than
    // thrown.
    runCatching {
        activity.noteInfo!!.pageList[index]
            .map { Gson().fromJson(Gson().toJson(it.copy(layerId = generateId())), LayerInfo::class.java) }
            .toMutableList().also {
                // Inserting at index + 1 shifts later pages, so duplicating page 2 places the copy
                // at 3.
                activity.noteInfo!!.pageList.add(index + 1, it)
                activity.updatePageList(activity.noteInfo!!.pageList)
                activity.binding.vpNotePageList.setCurrentItem(index + 1)
                activity.dbModel.insertPageOutline(
                    activity.noteId,
                    AddPageType.InsertAfterPage,
                    activity.viewState
                )
                activity.dbModel.updateNoteInfo(activity.noteInfo) {
                    activity.initThumbnail()
                    activity.initOutline()
                }
            }
    }.onFailure {
        LogUtils.d("OutlineDialog: 复制失败" + it.message)
        ToastUtils.showShort("复制失败")
    }
}
