/*
 * Each shape carries a Chinese menu label and an icon resource, and every shape here uses the same
 * icon.
 */
package com.sy.module_layer_note.layer.type

import com.sy.module_layer_note.R

/**
 * The shapes a shape layer draws, each with the name and icon the shape menu shows.
 */
enum class ShapeType(val shapeName: String, val iconRes: Int) {
    LINE("直线", R.drawable.module_note_icon_tuxing_sel),
    DASH_LINE("虚线", R.drawable.module_note_icon_tuxing_sel),
    OVAL("椭圆", R.drawable.module_note_icon_tuxing_sel),
    CIRCLE("圆形", R.drawable.module_note_icon_tuxing_sel),
    RECTANGLE("矩形", R.drawable.module_note_icon_tuxing_sel),
    HEXAGON("六边形", R.drawable.module_note_icon_tuxing_sel),
    TRIANGLE("三角形", R.drawable.module_note_icon_tuxing_sel),
    STAR("五角星", R.drawable.module_note_icon_tuxing_sel),
    CIRCLE_RING("圆环", R.drawable.module_note_icon_tuxing_sel),
}
