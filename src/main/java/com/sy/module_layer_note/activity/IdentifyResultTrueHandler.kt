package com.sy.module_layer_note.activity

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData

class IdentifyResultTrueHandler(
    private val activity: NoteEditActivity
) : (String) -> Unit {
    override fun invoke(result: String) {
        // Same as the False handler except tag is true. An empty result clears
        // hasSelectData, so no dialog opens.
        if (result.isEmpty()) {
            ToastUtils.showShort("未识别到文字")
            activity.viewState = activity.viewState.copy(selectMenu = null)
        } else {
            activity.showTranslateIdentifyState.value = DialogData(
                show = true,
                file = result,
                tag = true,
            )
        }
    }
}
