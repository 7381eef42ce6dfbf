/*
 * Returns null for any input, so every item shares one content type.
 */
package com.sy.module_layer_note.activity

internal val WritingPaperContentTypeNone: (Any?) -> Nothing? = { null }
