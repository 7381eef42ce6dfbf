/*
 * A closed set of create and import menu actions, each a singleton pairing a drawable resource
 * with its label.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.annotation.DrawableRes
import com.sy.module_layer_note.R

/**
 * Because the class is sealed, a when expression can cover every object without an else branch.
 */
sealed class MenuItem(@DrawableRes val resId: Int, val name: String) {
    // 新建文件夹
    data object CreateFolder : MenuItem(R.drawable.module_home_icon_sjtb, "新建文件夹")
    // 新建笔记
    data object CreateNote : MenuItem(R.drawable.module_home_icon_dcfx, "新建笔记")
    // 导入笔记
    data object ImportNote : MenuItem(R.drawable.module_home_icon_scby, "导入笔记")
    // 导入pdf
    data object ImportPdf : MenuItem(R.drawable.module_home_icon_tjym, "导入pdf")
}
