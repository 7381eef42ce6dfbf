/*
 * Collects a sticker download flow, showing loading while it runs and passing each emitted file,
 * possibly null, to StickerDownloadHandler.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.func_extension.MaterialItem
import com.sy.module_layer_note.func_extension.download
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class StickerDownloadLauncher(
    private val item: MaterialItem,
    private val activity: NoteEditActivity
) {
    suspend fun run() {
        item.download(activity)
            .onStart { activity.showLoading() }
            .onCompletion { activity.hideLoading() }
            .flowOn(Dispatchers.Main)
            .collectLatest { StickerDownloadHandler(item, activity).handle(it) }
    }
}
