/*
 * Forwards each nullable string downstream as T, using the fixed default only when the value is
 * null.
 */
package com.sy.module_layer_note.func_extension

import kotlinx.coroutines.flow.FlowCollector

internal class GetListKeyValueCollector<T>(
    private val collector: FlowCollector<T>,
    private val defaultValue: String
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit((value ?: defaultValue) as T)
    }
}
