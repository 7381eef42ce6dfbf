/*
 * Holds the ordered list of five settings rows that MineFragment remembers and renders top to
 * bottom, so the order here is the order on screen. JvmName fixes SettingKt as the JVM class name
 * that holds this list.
 */
@file:JvmName("SettingKt")

package com.torvato.module_setting.mine

import com.torvato.module_setting.R

val settings = listOf<Setting>(
    Setting(
        iconRes = R.mipmap.ic_mine_privacy_setting,
        title = R.string.mine_privacy_setting,
        onClick = {}
    ),
    Setting(
        iconRes = R.mipmap.ic_mine_clear_cache,
        title = R.string.mine_clear_cache,
        onClick = {}
    ),
    Setting(
        iconRes = R.mipmap.ic_mine_customer_service,
        title = R.string.mine_customer_service,
        onClick = {}
    ),
    Setting(
        iconRes = R.mipmap.ic_mine_about,
        title = R.string.mine_about,
        onClick = {}
    ),
    Setting(
        iconRes = R.mipmap.ic_mine_feedback,
        title = R.string.mine_feedback,
        onClick = {}
    ),
)
