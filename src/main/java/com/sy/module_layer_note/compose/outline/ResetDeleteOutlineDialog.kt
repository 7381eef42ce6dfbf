/*
 * A function object that resets the delete-outline dialog state to a default DialogData and
 * ignores the cause. Its (Throwable?) -> Unit shape fits a completion callback.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.runtime.MutableState

import com.sy.module_layer_note.compose.folderfile.DialogData

class ResetDeleteOutlineDialog(
    private val state: MutableState<DialogData>
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        state.value = DialogData()
    }
}
