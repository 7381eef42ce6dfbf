/*
 * Counts the eraser as a pen kind beside the three drawing pens.
 */
package com.sy.module_layer_note.layer.type

/**
 * The pen a path layer draws with; its name is the key each pen's settings are saved under.
 */
enum class PenType {
    PEN_DEFAULT,
    PEN_STEEL,
    PEN_HIGHLIGHTER,
    PEN_ERASER,
}
