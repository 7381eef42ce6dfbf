/*
 * A function object that, when invoked, sets the refresh flag state to true through
 * setRefreshData.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.runtime.MutableState

internal class ImportPdfDialogRefreshAction(
    private val refreshDataState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        setRefreshData(refreshDataState, true)
    }
}
