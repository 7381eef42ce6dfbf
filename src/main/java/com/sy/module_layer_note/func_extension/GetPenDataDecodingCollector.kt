/*
 * Decodes each incoming JSON string into a PenData object and emits it to the wrapped collector as
 * T.
 */
package com.sy.module_layer_note.func_extension

import com.sy.module_layer_note.entity.PenData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

internal class GetPenDataDecodingCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        return collector.emit(Json.decodeFromString<PenData>(value) as T)
    }
}
