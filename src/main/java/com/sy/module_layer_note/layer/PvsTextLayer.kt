/*
 * Builds a StaticLayout from the layer's text settings, records its size as originSize, and draws
 * it through the layer matrix, which maps that layout space onto the page. Nothing is drawn until
 * initStaticLayout has run, and a changed setting shows only after it runs again.
 */
package com.sy.module_layer_note.layer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.sy.module_layer_note.func_extension.dp2px
import java.io.File
import kotlin.math.ceil

/**
 * Text laid out with a [StaticLayout] in the layer's size, colour, style and font, drawn through
 * the layer matrix.
 */
class PvsTextLayer : PvsLayer() {
    var staticLayout: StaticLayout? = null

    var typeFace: Typeface = Typeface.DEFAULT

    /**
     * Lays the text out again from its info, [maxWidth] wide at most (the width it needs when
     * that is less); originSize becomes the layout's size.
     */
    fun initStaticLayout(maxWidth: Float) {
        val info = layerInfo.textLayerInfo
        // An empty font path, or a path that is not a file, falls back to the default typeface.
        val base = File(info.textFont).takeIf { info.textFont.isNotEmpty() && it.isFile }
            ?.let { Typeface.createFromFile(it) } ?: Typeface.DEFAULT
        typeFace = Typeface.create(base, info.textStyle)
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = info.textSize.dp2px
            color = Color.parseColor(info.textColor)
            typeface = typeFace
            isUnderlineText = info.underlineText
            isStrikeThruText = info.strikeThruText
            letterSpacing = info.horizontalExtra
        }
        // Each line is measured on its own, so the widest line decides: "ab\ncdef" is sized by
        // "cdef". Empty text measures 0, which is raised to 1 below.
        val needWidth = info.text.split("\n").maxOf { StaticLayout.getDesiredWidth(it, textPaint) }
        // If the text needs 320 and maxWidth is 300, the layout is 300 wide and wraps; a maxWidth
        // of 0 or less sets no limit.
        val width = ceil(if (maxWidth > 0f) minOf(needWidth, maxWidth) else needWidth).toInt().coerceAtLeast(1)
        val alignment = when (info.align) {
            Paint.Align.CENTER -> Layout.Alignment.ALIGN_CENTER
            Paint.Align.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            else -> Layout.Alignment.ALIGN_NORMAL
        }
        staticLayout = StaticLayout.Builder.obtain(info.text, 0, info.text.length, textPaint, width)
            .setAlignment(alignment)
            .setLineSpacing(0f, info.verticalExtra)
            .build()
        // originSize is the untransformed layout size, the space the matrix maps from.
        layerInfo.originSize.set(width.toFloat(), staticLayout!!.height.toFloat())
    }

    override fun draw(canvas: Canvas, layers: List<PvsLayer>, paint: Paint) {
        val layout = staticLayout ?: return
        if (!layerInfo.isShow) return
        // The alpha goes on the layout's own paint, because drawing the layout does not use the
        // shared paint.
        layout.paint.alpha = alpha255
        canvas.save()
        canvas.concat(matrix)
        layout.draw(canvas)
        canvas.restore()
    }

    override fun copy(): PvsTextLayer = copyInto(PvsTextLayer()).also {
        it.typeFace = typeFace
        it.initStaticLayout(layerInfo.originSize.x)
    }
}
