/*
 * Asks for a PDF's password in a dialog built in code. It hands the typed text to the confirm
 * callback, or reports that the user cancelled.
 */
package com.zenvatro.modulepdf.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 打开加密 PDF 时输入密码的对话框
 */
class PwdDialog(context: Context) : Dialog(context) {
    /**
     * Both callbacks are optional; when one is unset, its button only dismisses the dialog.
     */
    private var onConfirm: ((String) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null
    val pwdEdit = EditText(context).apply {
        hint = "请输入PDF密码"
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    init {
        setTitle("PDF已加密")
        // Back and outside taps don't close it, so it ends only through one of the two buttons.
        setCancelable(false)
        val buttons = LinearLayout(context).apply {
            addView(Button(context).apply {
                text = "取消"
                setOnClickListener { dismiss(); onCancel?.invoke() }
            })
            addView(Button(context).apply {
                text = "确定"
                // Passes the text as it is at the tap, or an empty string if nothing was typed.
                setOnClickListener { dismiss(); onConfirm?.invoke(pwdEdit.text.toString()) }
            })
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // These are raw pixels, not dp.
            setPadding(48, 48, 48, 24)
            addView(TextView(context).apply { text = "PDF已加密" })
            addView(pwdEdit, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(buttons)
        })
    }

    /**
     * Replaces any earlier callback; only the latest one is called.
     */
    fun setOnConfirmClick(block: (String) -> Unit) {
        onConfirm = block
    }

    fun setOnCancelClick(block: () -> Unit) {
        onCancel = block
    }
}
