/*
 * Turns upload events of two state types, UploadCloudState and BSUploadState, into toasts and logs
 * by checking each value's type in turn. Values of any other type are ignored.
 */
package com.sy.module_layer_note.activity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.baishanyun.model.BSUploadState
import com.sy.module_layer_note.func_extension.UploadCloudState
import kotlinx.coroutines.flow.FlowCollector

class UploadStateCollector(private val activity: NoteEditActivity) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is UploadCloudState.Fail) {
            // toString() makes a missing exception message appear as the text null.
            ToastUtils.showShort(value.ex.message.toString())
            LogUtils.d("笔记上传云记录失败: ${value.ex}")
        } else if (value is UploadCloudState.AddSuccess) {
            // Only AddSuccess stores its noteCloudRecord on the activity; UpdateSuccess leaves the
            // stored record unchanged.
            activity.noteCloudRecord = value.noteCloudRecord
            ToastUtils.showShort("笔记上传成功")
            LogUtils.d("笔记上传云记录成功: $value")
        } else if (value is UploadCloudState.UpdateSuccess) {
            ToastUtils.showShort("笔记更新成功")
            LogUtils.d("笔记更新云记录成功")
        } else if (value is BSUploadState.Fail) {
            ToastUtils.showShort(value.ex.message.toString())
            LogUtils.d("笔记上传白山云失败: ${value.ex}")
        } else if (value is BSUploadState.Success) {
            ToastUtils.showShort("笔记上传成功")
            LogUtils.d("笔记上传白山云成功: ${value.url}")
        } else if (value is BSUploadState.Progress) {
            // Progress is logged but not shown to the user.
            LogUtils.d("笔记上传白山云进度: ${value.process}")
        }
    }
}
