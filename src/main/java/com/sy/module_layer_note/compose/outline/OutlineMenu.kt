/*
 * Defines the fixed set of actions offered in the page and outline menus, each a singleton pairing
 * a display label with a drawable resource id for its icon.
 */
package com.sy.module_layer_note.compose.outline

import com.sy.module_layer_note.R

/**
 * Being sealed, the entries form a closed set, so a when expression over OutlineMenu can cover
 * every action without an else branch; as data objects, each entry prints by its own name and
 * compares equal only to itself.
 */
sealed class OutlineMenu(
    val name: String,
    val resId: Int
) {
    /**
     * 插入空白页
     */
    data object AddPage: OutlineMenu(name = "插入空白页", resId = R.drawable.module_note_icon_crkby_ymgl)


    /**
     * 删除本页
     */
    data object DeletePage: OutlineMenu(name = "删除本页", resId = R.drawable.module_note_icon_scby_ymgl)

    /**
     * 复制
     */
    data object Copy: OutlineMenu(name = "复制", resId = R.drawable.module_note_icon_fz_ymgl)

    /**
     * 导出/分享
     */
    data object ExportShare: OutlineMenu(name = "导出/分享", resId = R.drawable.module_note_icon_dcfx_ymgl)

    /**
     * 添加至大纲
     */
    data object AddToOutline: OutlineMenu(name = "添加至大纲", resId = R.drawable.module_note_icon_tjzdg_ymgl)

    /**
     * 删除大纲
     */
    data object DeleteOutline: OutlineMenu(name = "删除大纲", resId = R.drawable.module_note_icon_tjzdg_ymgl)

    /**
     * 创建同级大纲
     */
    data object CreateOutline: OutlineMenu(name = "创建同级大纲", resId = R.drawable.module_note_icon_cjtjdg_dg)

    /**
     * 创建子级大纲
     */
    data object CreateChildOutline: OutlineMenu(name = "创建子级大纲", resId = R.drawable.module_note_icon_cjzjdg_dg)


    /**
     * 修改大纲
     */
    data object UpdateOutline: OutlineMenu(name = "修改大纲", resId = R.drawable.module_note_icon_scdg_dg)
}
