/*
 * Defines a closed set of document categories, each a singleton object carrying a Chinese display
 * label.
 */
package com.sy.module_layer_note.newui.page

sealed class Type(val name: String, val iconRes: Int) {
    /**
     * Every case passes -1 as its iconRes.
     */
    data object All : Type("全部", -1)
    data object Note : Type("笔记", -1)
    data object Pdf : Type("PDF", -1)
    data object Folder : Type("文件夹", -1)
    data object Cover : Type("封面", -1)
    data object Paper : Type("纸张", -1)
    data object TemplatePaper : Type("模板", -1)
    data object WritingPaper : Type("信纸", -1)
}
