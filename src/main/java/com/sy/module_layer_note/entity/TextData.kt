package com.sy.module_layer_note.entity

import kotlinx.serialization.Serializable

/**
 * 文本配置；颜色与 ShapeData 一样是 "#RRGGBB" 字符串，textStyle 1 为加粗
 */
@Serializable
data class TextData(
    var textDpSize: Float = 16f,
    var textColor: String = "#000000",
    var textStyle: Int = 0,
    var underlineText: Boolean = false,
    var strikeThruText: Boolean = false,
    var textFont: String = "",
)
