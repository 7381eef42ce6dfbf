/*
 * Pairs each bottom menu icon's mipmap resource with its description; the first has none.
 */
package com.dev.module_markwon.model

import com.dev.module_markwon.R

val menus = listOf(
    R.mipmap.a_riji_ban_3 to null,
    R.mipmap.a_riji_ban_4 to "字体",
    R.mipmap.a_riji_ban_5 to "插入",
    R.mipmap.a_riji_ban_6 to "背景",
    R.mipmap.a_riji_ban_7 to "保存"
)
