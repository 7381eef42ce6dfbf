/*
 * Defines every menu entry of the note editor as a closed set, each with a label and up to two
 * drawable resource ids. Fixed entries are singleton objects, and entries carrying a value are
 * data classes, so a `when` over the set can be exhaustive. The icon-less tool-pop entries keep
 * both ids at -1.
 */
package com.sy.module_layer_note.newui.state

import com.sy.module_layer_note.R

/**
 * An id of -1 marks a missing drawable; entries passing one drawable set only selectResId.
 */
sealed class NoteEditorMenu(
    val name: String,
    val selectResId: Int = -1,
    val unSelectResId: Int = -1
) {
    data object Undo : NoteEditorMenu("撤回", R.drawable.module_note_icon_ch)
    data object Redo : NoteEditorMenu("恢复", R.drawable.module_note_icon_hf)
    data object Translate : NoteEditorMenu("翻译", R.drawable.module_note_icon_fanyi_sel)
    data object Identify : NoteEditorMenu("文字识别", R.drawable.module_note_icon_wenzishibie_sel)
    data object AddPage : NoteEditorMenu("添加页面", R.drawable.module_note_icon_tjym)
    data object DataUpload : NoteEditorMenu("数据同步", R.drawable.module_note_icon_sjtb)
    data object Outline : NoteEditorMenu("大纲", R.drawable.module_note_icon_ml)
    data object TopBarMore : NoteEditorMenu("更多", R.drawable.module_note_icon_gd)

    data object Back : NoteEditorMenu("返回", R.drawable.module_note_icon_fh)
    /**
     * EditState is one of only two entries giving both drawables, so its icon can switch with
     * state.
     */
    data object EditState : NoteEditorMenu(
        "编辑状态",
        R.drawable.module_note_icon_yl,
        R.drawable.module_note_icon_sxms
    )

    data object ExportShare : NoteEditorMenu("导出分享", R.drawable.module_note_icon_dcfx)
    data object DeletePage : NoteEditorMenu("删除本页", R.drawable.module_note_icon_scby)
    /**
     * As a data class, its equality includes orientation, so PageTurning(0) and PageTurning(1)
     * differ despite sharing label and drawables.
     */
    data class PageTurning(val orientation: Int) :
        NoteEditorMenu("翻页", R.drawable.module_note_icon_hpfy, R.drawable.module_note_icon_spfy)

    data object Text : NoteEditorMenu("文本", R.drawable.module_note_icon_wenben_sel)
    data object Picture : NoteEditorMenu("图片", R.drawable.module_note_icon_tupian_sel)
    data object Shape : NoteEditorMenu("图形", R.drawable.module_note_icon_tuxing_sel)
    data object BrushPen : NoteEditorMenu("画笔", R.drawable.module_note_icon_huabi_sel)
    data object SteelPen : NoteEditorMenu("钢笔", R.drawable.module_note_icon_gangbi_sel)
    data object HighlighterPen : NoteEditorMenu("荧光笔", R.drawable.module_note_icon_yingguangbi_sel)
    data object EraserPen : NoteEditorMenu("橡皮擦", R.drawable.module_note_icon_xiangpica_sel)
    data object Noose : NoteEditorMenu("套索", R.drawable.module_note_icon_taosuo_sel)
    data object Sticker : NoteEditorMenu("贴纸", R.drawable.module_note_icon_tiezhi_sel)

    // The tool pops' entries: colour, width, kind, size, font and style of the tool in use.
    data object PenColor : NoteEditorMenu("画笔颜色")
    /**
     * Entries with a payload compare by that value, so PenSize(2f) equals another PenSize(2f).
     */
    data class PenSize(val data: Float) : NoteEditorMenu("笔宽")
    data object ShapeColor : NoteEditorMenu("图形颜色")
    /**
     * The full name is needed because the nested ShapeType shadows the layer type here.
     */
    data class ShapeType(val data: com.sy.module_layer_note.layer.type.ShapeType) : NoteEditorMenu("图形类型")
    data object TextColor : NoteEditorMenu("文本颜色")
    data class TextFont(val data: String) : NoteEditorMenu("字体")
    data class TextSize(val textSize: Float) : NoteEditorMenu("字号")
    /**
     * The three text styles have no payload, so each is a single shared entry.
     */
    data object TextStyleBold : NoteEditorMenu("加粗")
    data object TextStyleUnderline : NoteEditorMenu("下划线")
    data object TextStyleStrikethrough : NoteEditorMenu("删除线")
}
