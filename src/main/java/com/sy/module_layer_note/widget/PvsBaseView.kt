/*
 * Draws a page by passing each layer of its PvsTimeLine, in list order, the canvas, the live layer
 * list and one shared Paint.
 */
package com.sy.module_layer_note.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.sy.module_layer_note.interfaces.PvsEditViewListener

/**
 * The canvas of one page: holds its layers ([pvsTimeLine]) and draws them bottom first.
 */
open class PvsBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    val pvsTimeLine = PvsTimeLine()

    var pvsEditViewListener: PvsEditViewListener? = null

    /**
     * One Paint serves every layer and frame, so onDraw allocates none. Any settings a layer
     * leaves on it reach the layers drawn after it.
     */
    private val layerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Loops over a snapshot of the list, so changes to the list during drawing can't break the
        // loop.
        pvsTimeLine.layerList.toList().forEach { layer ->
            layer.draw(canvas, pvsTimeLine.layerList, layerPaint)
        }
    }
}
