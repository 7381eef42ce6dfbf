/*
 * Turns an (index, item) key function into an index-only one by looking the item up in the
 * captured list.
 */
package com.sy.module_layer_note.newui.dialog

import com.zenvatro.modulepdf.entity.PdfInfoEntity

class ImportPdfDialogItemKey(
    private val key: (Int, PdfInfoEntity) -> Any?,
    private val items: List<PdfInfoEntity>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(index, items[index])
}
