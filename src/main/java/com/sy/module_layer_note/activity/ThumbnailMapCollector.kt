/*
 * Each emitted file is wrapped in a ThumbnailData whose first argument is false, then forwarded to
 * the wrapped thumbnail collector.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.entity.ThumbnailData

import java.io.File

class ThumbnailMapCollector<T>(private val unsafeFlow: kotlinx.coroutines.flow.FlowCollector<ThumbnailData>): kotlinx.coroutines.flow.FlowCollector<File> {
    override suspend fun emit(value: File) {
        this.unsafeFlow.emit(
            ThumbnailData(
                false,
                value
            )
        )
    }
}
