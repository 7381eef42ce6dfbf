/*
 * Creates text layers from stored info or from a style plus its text, laying each out with
 * initStaticLayout first, because placing the layer needs the layout's size.
 */
package com.sy.module_layer_note.layer.ext

import com.sy.module_layer_note.db.dbsheet.LayerInfo
import com.sy.module_layer_note.db.dbsheet.TextLayerInfo
import com.sy.module_layer_note.entity.TextData
import com.sy.module_layer_note.layer.PvsLayer
import com.sy.module_layer_note.layer.PvsTextLayer
import com.sy.module_layer_note.layer.type.LayerType

/**
 * 图层类型 2 为文字图层
 */
fun PvsLayer.isTextLayer() = layerInfo.layerType == LayerType.TEXT

/**
 * 通过[LayerInfo]创建文字图层；the saved matrix is used when there is one.
 */
fun LayerInfo.createTextLayerByTextInfo(paperLayerInfo: LayerInfo): PvsTextLayer {
    if (layerType != LayerType.TEXT) throw IllegalArgumentException("请使用文字图层信息来创建PvsTextLayer")
    return PvsTextLayer().also { layer ->
        layer.layerInfo = this
        // A saved width lays the text out again at that width, while a new layer (width 0) may be
        // as wide as the paper.
        layer.initStaticLayout(if (originSize.x > 0f) originSize.x else paperLayerInfo.showRectF.width())
        // An all-zero matrix array counts as no saved matrix, and the matrix is then rebuilt from
        // the info.
        if (textLayerInfo.matrixArray.any { it != 0f }) {
            layer.matrix.setValues(textLayerInfo.matrixArray)
        } else {
            layer.resetMatrix()
        }
    }
}

/**
 * A text layer of [content] in this style, as wide as the text needs (the paper's width at most),
 * in the middle of the paper.
 */
fun TextData.createTextLayer(content: String, paperLayerInfo: LayerInfo): PvsTextLayer {
    val info = LayerInfo(2).apply {
        textLayerInfo = TextLayerInfo(
            text = content,
            textSize = textDpSize,
            textColor = textColor,
            textStyle = textStyle,
            underlineText = underlineText,
            strikeThruText = strikeThruText,
            textFont = textFont,
        )
    }
    return PvsTextLayer().also { layer ->
        layer.layerInfo = info
        layer.initStaticLayout(paperLayerInfo.showRectF.width())
        val paper = paperLayerInfo.showRectF
        // For a paper spanning 0..1000 by 0..1400 and text of 300×60, left is 350 and top is 670,
        // so the rect spans 350..650 by 670..730.
        val left = paper.centerX() - info.originSize.x / 2f
        val top = paper.centerY() - info.originSize.y / 2f
        info.showRectF.set(left, top, left + info.originSize.x, top + info.originSize.y)
        info.transPointF.set(left, top)
        layer.resetMatrix()
    }
}
