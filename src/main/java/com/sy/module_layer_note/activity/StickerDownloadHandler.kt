/*
 * Handles one result of a sticker download. A non-null file is added to the current edit fragment
 * as a STICKER image and the tool popup is hidden. A null file only shows a failure toast and
 * leaves the popup open.
 */
package com.sy.module_layer_note.activity

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.func_extension.MaterialItem
import com.sy.module_layer_note.layer.type.ImageType
import java.io.File

class StickerDownloadHandler(
    private val item: MaterialItem,
    private val activity: NoteEditActivity
) {
    fun handle(file: File?) {
        LogUtils.d("下载的贴纸 $item")
        if (file != null) {
            activity.getCurrentEditFragment()?.addPicture(file.absolutePath, ImageType.STICKER)
            activity.showToolPop.value = false
        } else {
            ToastUtils.showShort("贴纸加载失败")
        }
    }
}
