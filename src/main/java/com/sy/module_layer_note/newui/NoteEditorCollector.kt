/*
 * Handles one-off editor events collected from a flow. A ShowToast event shows its message as a
 * short toast through ToastUtils.
 */
package com.sy.module_layer_note.newui

import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.newui.state.NoteEditorViewEvent
import kotlinx.coroutines.flow.FlowCollector

object NoteEditorCollector : FlowCollector<NoteEditorViewEvent> {
    override suspend fun emit(value: NoteEditorViewEvent) {
        when (value) {
            is NoteEditorViewEvent.ShowToast -> ToastUtils.showShort(value.message)
        }
    }
}
