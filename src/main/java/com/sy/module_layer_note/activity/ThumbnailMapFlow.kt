/*
 * Maps a file flow to thumbnail entries lazily: each collect subscribes to the source and converts
 * items through ThumbnailMapCollector.
 */
package com.sy.module_layer_note.activity

import com.sy.module_layer_note.entity.ThumbnailData

import java.io.File

import kotlinx.coroutines.flow.Flow

class ThumbnailMapFlow(private val flow: Flow<File>) : Flow<ThumbnailData> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ThumbnailData>) {
        flow.collect(ThumbnailMapCollector<ThumbnailData>(collector))
    }
}
