package com.sy.module_layer_note.compose.noose

import com.sy.module_layer_note.R

/**
 * Each entry pairs a display label with its icon drawable; several entries share the same icon
 * resource, so the icon alone does not identify the action.
 */
enum class NooseMenu(
    val nameStr:String,
    val iconRes:Int){
    SCREEN_SHOTS("截图", R.drawable.module_note_icon_jt),
    COPY("复制",R.drawable.module_note_aa_icon_fuzhi),
    DELETE("删除",R.drawable.module_note_aa_icon_shanchu),
    COLORS("颜色",R.drawable.module_note_aa_icon_yanse),
    EDIT("编辑",R.drawable.module_note_aa_icon_fuzhi),
    SHEAR("剪切",R.drawable.module_note_aa_icon_jianqie),
    CROP("裁剪",R.drawable.module_note_icon_cj),
    PASTE("粘贴",R.drawable.module_note_aa_icon_fuzhi),
    IDENTIFY("文字识别",R.drawable.module_note_aa_icon_fuzhi),
    TRANSLATE("翻译",R.drawable.module_note_aa_icon_fuzhi),
}
