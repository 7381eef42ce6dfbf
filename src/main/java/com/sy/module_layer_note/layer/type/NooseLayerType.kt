/*
 * Pairs each selectable layer kind with a display name and a drawable icon resource; pens are
 * split into three kinds here, while LayerType has a single PEN.
 */
package com.sy.module_layer_note.layer.type

import com.sy.module_layer_note.R

enum class NooseLayerType(val typeName:String,val iconRes:Int) {
    IMAGE("图片",R.drawable.module_note_icon_tupian_sel),
    TEXT("文本",R.drawable.module_note_icon_wenben_sel),
    PEN_DRAW("画笔",R.drawable.module_note_icon_gangbi_sel),
    PEN_STEEL("钢笔",R.drawable.module_note_icon_huabi_sel),
    PEN_MARK("荧光笔",R.drawable.module_note_icon_yingguangbi_sel),
    SHAPE("图形",R.drawable.module_note_icon_tuxing_sel),
}
