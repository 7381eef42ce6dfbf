/*
 * Editing entry points over the page's layer list. Each call changes the PvsTimeLine and then asks
 * for a redraw, so callers need no separate invalidate.
 */
package com.sy.module_layer_note.widget

import android.content.Context
import android.util.AttributeSet
import com.sy.module_layer_note.layer.PvsLayer

/**
 * The page canvas of the editor: layers are added or replaced here and the page redrawn; taps
 * select layers (PvsTouchView) and the drawing tools above it (DragRectView) draw into its layers.
 */
class PvsEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : PvsTouchView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Appends the layer, so it is drawn on top of everything already on the page.
     */
    fun addLayer(layer: PvsLayer) {
        pvsTimeLine.addLayer(layer)
        notifyCanvas()
    }

    fun addLayer(layers: List<PvsLayer>) {
        pvsTimeLine.addLayers(layers)
        notifyCanvas()
    }

    /**
     * Puts [layer] in the place of the layer at [index].
     */
    fun addLayer(index: Int, layer: PvsLayer) {
        // Replaces the layer rather than inserting one. An index outside 0 until the list size
        // throws IndexOutOfBoundsException, and then nothing is redrawn.
        pvsTimeLine.layerList[index] = layer
        notifyCanvas()
    }

    /**
     * Redraws the page; callable from any thread.
     */
    fun notifyCanvas() {
        postInvalidate()
    }
}
