// Stand-in for the dingmouren colour picker (no known coordinates): a plain dialog asking for a
// colour as #RRGGBB text, starting from the given colour, reporting to the listener.
package com.dingmouren.colorpicker

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.widget.EditText

class ColorPickerDialog(
    private val context: Context,
    private val initColor: Int,
    @Suppress("unused") private val supportAlpha: Boolean,
    private val listener: OnColorPickerListener
) {
    fun show() {
        // Ignores supportAlpha and drops alpha, unlike the library's dialog, which offers an alpha
        // control when asked.
        val input = EditText(context).apply { setText(String.format("#%06X", initColor and 0xFFFFFF)) }
        AlertDialog.Builder(context)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val color = runCatching { Color.parseColor(input.text.toString().trim()) }.getOrDefault(initColor)
                listener.onColorChange(this, color)
                listener.onColorConfirm(this, color)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onColorCancel(this) }
            .show()
    }
}
