// Stand-in for the dingmouren colour picker (no known coordinates): the listener it calls.
package com.dingmouren.colorpicker

interface OnColorPickerListener {
    fun onColorCancel(dialog: ColorPickerDialog?)
    fun onColorChange(dialog: ColorPickerDialog?, color: Int)
    fun onColorConfirm(dialog: ColorPickerDialog?, color: Int)
}
