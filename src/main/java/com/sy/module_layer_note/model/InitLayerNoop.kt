/*
 * Defines an empty lambda that does nothing and returns Unit when called.
 */
package com.sy.module_layer_note.model

val InitLayerNoop = { }
