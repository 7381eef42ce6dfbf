/*
 * Handles the catalog pick button: outside pick mode it hides the tile thumbnails. Inside pick
 * mode it launches selectAllThumbnails on scope with this instance's fixed selectAll flag and the
 * shared catalog list.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.entity.ThumbnailData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ThumbnailPickClick(
    private val pickCatalog: MutableState<Boolean>,
    private val showTileThumbnails: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val selectAll: Boolean,
    private val catalogList: MutableState<List<ThumbnailData>>
) : () -> Unit {

    override fun invoke() {
        if (!pickCatalog.value) {
            showTileThumbnails.value = false
        } else {
            scope.launch {
                selectAllThumbnails(
                    selectAll = selectAll,
                    catalogList = catalogList
                )
            }
        }
    }
}
