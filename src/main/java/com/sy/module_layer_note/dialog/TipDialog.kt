/*
 * Modal message dialog with a cancel button and a confirm button. The constructor can override
 * either button's label. The callbacks are set through chainable setters that return the dialog.
 * Each button runs its callback first and then dismisses. The click lambdas read the callback
 * fields when clicked, so the setters can be called before or after show.
 */
package com.sy.module_layer_note.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.SizeUtils
import com.sy.module_layer_note.R
import com.sy.module_layer_note.databinding.ModuleNoteDialogTipBinding

class TipDialog(
    context: Context, private val tipStr: String,
    private val leftStr: String? = null, private val rightStr: String? = null
) : Dialog(context, R.style.StyleBaseDialog) {

    private var tipDialogBinding: ModuleNoteDialogTipBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the two buttons, or presumably back, close it. Tapping outside does nothing.
        setCanceledOnTouchOutside(false)
        tipDialogBinding = ModuleNoteDialogTipBinding.inflate(layoutInflater)
        setContentView(tipDialogBinding!!.root)

        tipDialogBinding!!.container.run {
            layoutParams = layoutParams.apply {
                // This fixes the card width at 285 dp, converted to pixels for the current screen
                // density.
                width = SizeUtils.dp2px(285f)
            }
        }

        tipDialogBinding!!.tvContent.text = tipStr
        // A null label leaves the layout's own text on the button.
        leftStr?.let { tipDialogBinding!!.tvCancel.text = it }
        rightStr?.let { tipDialogBinding!!.tvConfirm.text = it }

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

    fun setOnCancelClickListener(cancelClick: () -> Unit): TipDialog {
        this.cancelClick = cancelClick
        return this
    }

    fun setOnConfirmClickListener(confirmClick: () -> Unit): TipDialog {
        this.confirmClick = confirmClick
        return this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This drops the binding once the window is gone. onCreate creates a fresh one the next
        // time.
        tipDialogBinding = null
    }

}
