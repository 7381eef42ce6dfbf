package com.sy.module_layer_note.activity

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData

class IdentifyResultFalseHandler(
    private val activity: NoteEditActivity
) : (String) -> Unit {
    override fun invoke(result: String) {
        // An empty result clears the selected menu instead of opening the dialog. This handler differs
        // from the True one only by tag = false.
        if (result.isEmpty()) {
            ToastUtils.showShort("未识别到文字")
            activity.viewState = activity.viewState.copy(selectMenu = null)
        } else {
            activity.showTranslateIdentifyState.value = DialogData(
                show = true,
                file = result,
                tag = false,
            )
        }
    }
}
