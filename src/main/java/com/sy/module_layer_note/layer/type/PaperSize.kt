/*
 * Gives width and height for each A-series size; each step up doubles, so the A3 width of 842
 * equals the A4 height.
 */
package com.sy.module_layer_note.layer.type

enum class PaperSize(var paperWidth: Float,var paperHeight:Float) {
    SIZE_A4(595f,842f),
    SIZE_A3(842f,1191f),
    SIZE_A2(1191f,1684f),
    SIZE_A1(1684f,2384f),
    SIZE_A0(2384f,3370f),
    /**
     * Zero width and height mean there is no fixed page size.
     */
    SIZE_AUTO(0f,0f)
}
