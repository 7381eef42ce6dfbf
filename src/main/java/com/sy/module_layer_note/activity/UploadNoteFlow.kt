/*
 * Uploads a note for NoteEditActivity and reacts to the Float codes that upload emits. A loading
 * dialog is shown when collection starts and hidden when it ends, and the success code marks the
 * edited note as uploaded and saves it.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.func_extension.upload

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun uploadNoteFlow(info: NoteInfo, context: NoteEditActivity) {
    info.upload(context, context.noteCloudRecord)
        .onStart {
            //开始上传
            context.showLoadingDialog(msg = "正在上传笔记", cancel = null)
        }
        .onCompletion {
            context.hideLoadingDialog()
        }
        .flowOn(Dispatchers.Main)
        .collect {
            // 1000 and -999 lie outside 0..100 and do nothing. Any other value, such as 150, falls
            // to else, which shows an error and deletes the cloud record by uuid.
            when (it) {
                in 0f..100f -> {//上传进度回调
                }

                999f -> {//完成上传
                    ToastUtil.success("上传成功")
                    // 更新上传状态
                    context.noteEditing.uploadNoteId = context.noteCloudRecord.uuid
                    context.noteEditing.isNeedUpdate = false
                    appRepository.updateEditNote(context.noteEditing)
                }

                1000f -> {//映射转换
                }

                -99f -> {//映射转换失败
                    ToastUtil.error("映射转换失败")
                }

                -999f -> {//操作上传云端
                }

                else -> {//上传失败
                    ToastUtil.error("上传失败")
                    deleteNote(context.noteCloudRecord.uuid)
                }
            }
        }
}
