/*
 * A child-row callback that takes the index, parent and child and does nothing.
 */
package com.sy.module_layer_note.compose.outline

private val OutlineNoopChildAction: (Int, OutlineData, OutlineData) -> Unit = { _, _, _ -> }
