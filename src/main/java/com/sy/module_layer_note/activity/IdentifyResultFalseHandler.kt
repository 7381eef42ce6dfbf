package com.sy.module_layer_note.activity

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData

class IdentifyResultFalseHandler(
    private val activity: NoteEditActivity
) : (String) -> Unit {
    override fun invoke(result: String) {
        // An empty result clears hasSelectData instead of opening the dialog. This handler differs
        // from the True one only by isTranslateOrTranscribe = false.
        if (result.isEmpty()) {
            ToastUtils.showShort("未识别到文字")
            activity.viewState = activity.viewState.copy(hasSelectData = null)
        } else {
            activity.showTranslateIdentifyState.value = DialogData(
                isShow = true,
                info = result,
                isTranslateOrTranscribe = false,
            )
        }
    }
}
