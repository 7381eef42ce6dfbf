/*
 * Opens the loading dialog with a translating message when translate is true and a recognizing
 * message otherwise.
 */
package com.sy.module_layer_note.model

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.compose.folderfile.DialogData

class TranslateLoadingStart(private val showLoadingDialog:MutableState<DialogData>, private val translate:Boolean) {



    fun run(){
        showLoadingDialog.value = DialogData(
            true,
            if (translate) "正在翻译..." else "正在识别..."
        )

    }

}
