/*
 * Page repeats the total count beside its page number, so each step can show progress on its own,
 * and Complete hands over every page's info at once.
 */
package com.sy.module_layer_note.func_extension

import com.zenvatro.lib_pdf_editor.entity.PdfItemInfo

/**
 * PDF 读取进度：先 [CountAllPage]，再逐页 [Page]，最后 [Complete]；失败时 [Error]
 */
sealed class PdfLoadState {
    class CountAllPage(val count: Int) : PdfLoadState()
    class Page(val count: Int, val pageNum: Int, val pageInfo: PdfItemInfo) : PdfLoadState()
    class Complete(val pdfPageList: List<PdfItemInfo>) : PdfLoadState()
    class Error(val throwable: Throwable) : PdfLoadState()
}
