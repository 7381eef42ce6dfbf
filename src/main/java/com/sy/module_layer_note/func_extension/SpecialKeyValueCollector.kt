/*
 * Relays each nullable string to the wrapped collector as T, and replaces a null value with the
 * constructor's default string.
 */
package com.sy.module_layer_note.func_extension

import kotlinx.coroutines.flow.FlowCollector

internal class SpecialKeyValueCollector<T>(
    private val collector: FlowCollector<T>,
    private val defaultValue: String
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        return collector.emit((value ?: defaultValue) as T)
    }
}
