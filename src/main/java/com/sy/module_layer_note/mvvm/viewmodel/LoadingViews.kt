package com.sy.module_layer_note.mvvm.viewmodel

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.zenvatro.modulepdf.mvvm.viewmodel.data.LoadingData

/** Status of a [LoadingData] that shows the loading dialog; any other status hides it. */
const val LOADING_SHOW = 1001

/** A small modal dialog with a spinner and its tips, shown while a view model works. */
internal class LoadingViewDialog(context: Context) : Dialog(context) {
    val tips = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        setCancelable(false)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(tips)
        })
    }
}

/** Shows or hides [dialog] as [data] says, creating it on first use; returns the dialog. */
internal fun applyLoading(context: Context, dialog: LoadingViewDialog?, data: LoadingData): LoadingViewDialog? {
    if (data.status != LOADING_SHOW) {
        dialog?.dismiss()
        return dialog
    }
    val shown = dialog ?: LoadingViewDialog(context)
    shown.tips.text = data.loadingTips
    shown.show()
    return shown
}
