/*
 * Flips catalog pick mode on each call and, in a coroutine launched on scope, resets select to
 * false on every thumbnail, so pick mode starts or ends with nothing selected.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.runtime.MutableState
import com.sy.module_layer_note.entity.ThumbnailData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ThumbnailCatalogToggle(
    private val scope: CoroutineScope,
    private val pickCatalog: MutableState<Boolean>,
    private val catalogList: MutableState<List<ThumbnailData>>
) : () -> Unit {

    override fun invoke() {
        // Clears the selection on the existing items and publishes a new list
        scope.launch {
            catalogList.value = catalogList.value.map { thumbnail ->
                thumbnail.apply { select = false }
            }
        }
        pickCatalog.value = !pickCatalog.value
    }
}
