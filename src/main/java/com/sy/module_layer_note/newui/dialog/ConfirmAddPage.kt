/*
 * Confirm-button handler: hands the current page type and selected material to onAddClick, or
 * shows a short toast when nothing is selected.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.ToastUtils
import com.sy.module_layer_note.compose.folderfile.DialogData
import com.sy.module_layer_note.func_extension.MaterialItem

internal class ConfirmAddPage(
    private val selectCategoryMaterial: MutableState<MaterialItem?>,
    private val onAddClick: (AddPageType, MaterialItem) -> Unit,
    private val showAddPageDialog: MutableState<DialogData>,
    private val addPageTypeState: MutableState<AddPageType>,
) : () -> Unit {
    override fun invoke() {
        val cur = selectCategoryMaterial.value
        // The value is read once into cur, so the null check and the callback both see the same
        // material.
        if (cur == null) ToastUtils.showShort("数据为空，添加失败") else onAddClick(addPageTypeState.value, cur)
        // Runs on both branches, so the dialog closes even when the add fails.
        showAddPageDialog.value = DialogData()
    }
}
