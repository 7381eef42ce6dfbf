/*
 * Builds a list key by passing the index and the item at that index to the supplied key function.
 */
package com.sy.module_layer_note.newui.widget

    class IndexedItemKey(
        private val key: (index: Int, item: Any?) -> Any,
        private val items: List<Any?>
    ) : (Int) -> Any {
        override fun invoke(index: Int): Any {
            return key(index, items[index])
        }
    }
