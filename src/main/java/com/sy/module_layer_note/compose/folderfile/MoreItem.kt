/*
 * A closed set of more-menu actions, each a data object holding a display label and a drawable
 * icon.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.annotation.DrawableRes
import com.sy.module_layer_note.R

/**
 * The constructor takes the name first and the icon second, the reverse of MenuItem, so positional
 * arguments must follow this order.
 */
sealed class MoreItem(val name:String,@DrawableRes val iconRes: Int) {
    data object MoveToGarbageStation : MoreItem("移到回收站", R.drawable.module_note_icon_ydhsz_cz)
    data object MoveFolder : MoreItem("移动", R.drawable.module_note_icon_yd_cz)
    data object Rename : MoreItem("重命名", R.drawable.module_note_icon_cmm_cz)
    data object ExportShare : MoreItem("导出/分享", R.drawable.module_note_icon_dcfx_cz)
    data object Encryption : MoreItem("加密", R.drawable.module_note_icon_jm_cz)
    data object Decryption : MoreItem("取消加密", R.drawable.module_note_icon_qxjm_cz)
    /**
     * Restore and CleanOut use icon resources without the _cz suffix that the other entries share.
     */
    data object Restore : MoreItem("放回原处", R.drawable.module_note_icon_fhyc)
    data object CleanOut : MoreItem("永久删除", R.drawable.module_note_icon_yjsc)
    data object Copy : MoreItem("复制", R.drawable.module_note_icon_fz_cz)
    data object ChangeCover : MoreItem("更改封面", R.drawable.module_note_icon_ggfm_cz)
}
