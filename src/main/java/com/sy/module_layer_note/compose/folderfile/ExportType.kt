/*
 * A closed set of export choices, each a singleton carrying a display name, a drawable icon and a
 * description.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.annotation.DrawableRes
import com.sy.module_layer_note.R

sealed class ExportType(val name:String,@DrawableRes val iconResId:Int,val description:String) {
    data object Pdf : ExportType("扁平PDF", R.drawable.module_note_icon_pdf_2,"导出后无法编辑，适用于保留文稿样式")
    data object EditPdf : ExportType("可编辑PDF",R.drawable.module_note_icon_pdf_1,"适用于导出后在其它PDF应用程序中继续编辑")
    /**
     * This uses the same icon resource as Pdf, so the icon alone does not tell these two options
     * apart.
     */
    data object NoteZip: ExportType("原生格式", R.drawable.module_note_icon_pdf_2,"适用于备份与其它用户分享")
}
