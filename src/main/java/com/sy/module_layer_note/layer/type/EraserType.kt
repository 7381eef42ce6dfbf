/*
 * Chosen for each eraser use and passed along with every onEraser call.
 */
package com.sy.module_layer_note.layer.type

/**
 * How the eraser works: CLEAR removes each stroke it crosses, OVERLAY paints its own stroke over
 * the page.
 */
enum class EraserType {
    CLEAR,
    OVERLAY,
}
