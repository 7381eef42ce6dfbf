/*
 * Confirmation dialog that uses the same layout as TipDialog, but also fills in the title. It
 * always writes all four texts, falling back to the constructor defaults. Its cancel and confirm
 * callbacks are set through chainable setters. A click runs the callback, if one was set, before
 * dismissing. Because the lambdas look the callbacks up at click time, they can be registered
 * after the dialog is already showing.
 */
package com.sy.module_layer_note.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.SizeUtils
import com.sy.module_layer_note.R
import com.sy.module_layer_note.databinding.ModuleNoteDialogTipBinding

class TipTopDialog(
    context: Context, private val content: String,
    private val title: String = "提示",
    private val cancel: String = "取消",
    private val confirm: String = "确定"
) : Dialog(context, R.style.StyleBaseDialog) {

    private var tipDialogBinding: ModuleNoteDialogTipBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog cannot be dismissed by tapping outside it, so the user must choose a button.
        setCanceledOnTouchOutside(false)
        tipDialogBinding = ModuleNoteDialogTipBinding.inflate(layoutInflater)
        setContentView(tipDialogBinding!!.root)

        tipDialogBinding!!.container.run {
            layoutParams = layoutParams.apply {
                // The width is set in pixels from 285 dp, so the card keeps the same physical size
                // across densities.
                width = SizeUtils.dp2px(285f)
            }
        }

        tipDialogBinding!!.tvContent.text = content
        tipDialogBinding!!.tvTitle.text = title

        tipDialogBinding!!.tvCancel.text = cancel
        // The labels are set unconditionally, so both buttons always show either the caller's text
        // or the defaults.
        tipDialogBinding!!.tvConfirm.text = confirm

        tipDialogBinding!!.tvCancel.setOnClickListener {
            cancelClick?.invoke()
            dismiss()
        }

        tipDialogBinding!!.tvConfirm.setOnClickListener {
            confirmClick?.invoke()
            dismiss()
        }
    }

    private var cancelClick: (() -> Unit)? = null
    private var confirmClick: (() -> Unit)? = null

    fun setOnCancelClickListener(cancelClick: () -> Unit): TipTopDialog {
        this.cancelClick = cancelClick
        return this
    }

    fun setOnConfirmClickListener(confirmClick: () -> Unit): TipTopDialog {
        this.confirmClick = confirmClick
        return this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The binding is cleared after detaching. Recreating the dialog inflates it again in
        // onCreate.
        tipDialogBinding = null
    }

}
