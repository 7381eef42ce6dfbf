/*
 * Fixed list of four drawer entries: "全部" with an icon and three with colour swatches. Every count
 * is zero, and no entry sets an onClick.
 */
package com.dev.module_diary.model

import com.dev.module_diary.R
import com.dev.module_diary.theme.ColorFF000000
import com.dev.module_diary.theme.ColorFFB4AEFE
import com.dev.module_diary.theme.ColorFFFFCBCB

val drawerIcons = listOf(
    DrawerItem(
        iconRes = R.mipmap.m_asy_drawer_ic1,
        title = "全部",
    ),
    DrawerItem(
        color = ColorFF000000,
        title = "生活",
        count = 0,
    ),
    DrawerItem(
        color = ColorFFFFCBCB,
        title = "学习",
        count = 0,
    ),
    DrawerItem(
        color = ColorFFB4AEFE,
        title = "工作",
    ),
)
