/*
 * Decodes each incoming JSON string into a TextData object with the default Json instance and
 * emits it downstream as T.
 */
package com.sy.module_layer_note.func_extension

import com.sy.module_layer_note.entity.TextData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

internal class SpecialTextDecodingCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        return collector.emit(Json.decodeFromString<TextData>(value) as T)
    }
}
