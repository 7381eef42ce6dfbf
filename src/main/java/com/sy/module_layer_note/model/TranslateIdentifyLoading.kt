/*
 * Builds an onStart step for a Path flow that shows loading text, chosen by translate between
 * translating and recognizing.
 */
package com.sy.module_layer_note.model

import android.graphics.Path
import kotlinx.coroutines.flow.FlowCollector

internal fun translateIdentifyShowLoading(
    model: NoteEditViewModel,
    translate: Boolean
): suspend FlowCollector<Path>.() -> Unit = {
    model.showLoading(
        if (translate) "正在翻译..." else "正在识别..."
    )
}
