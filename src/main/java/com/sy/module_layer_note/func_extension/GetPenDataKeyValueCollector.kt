/*
 * Passes each nullable string downstream as T, replacing null with the default string given at
 * construction.
 */
package com.sy.module_layer_note.func_extension

import kotlinx.coroutines.flow.FlowCollector

internal class GetPenDataKeyValueCollector<T>(
    private val collector: FlowCollector<T>,
    private val defaultValue: String
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        return collector.emit((value ?: defaultValue) as T)
    }
}
