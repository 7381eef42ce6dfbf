/*
 * Turns each JSON array string it receives into a list of T and emits that list to the wrapped
 * collector.
 */
package com.sy.module_layer_note.func_extension

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

internal class GetListDecodingCollector<T>(
    private val collector: FlowCollector<ArrayList<T>>,
    private val elementSerializer: KSerializer<T>
) : FlowCollector<String> {
    /**
     * Decoding runs once for each emitted string, and a decoding exception propagates back to the
     * upstream emitter.
     */
    override suspend fun emit(value: String) {
        // The list serializer decodes into an ArrayList
        collector.emit(Json.decodeFromString(ListSerializer(elementSerializer), value) as ArrayList<T>)
    }
}
