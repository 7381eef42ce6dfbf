package com.zenvatro.lib_pdf_editor.entity

/**
 * 一页 PDF 渲染出的图片：路径与像素宽高
 */
data class PdfItemInfo(val path: String, val width: Int, val height: Int)
