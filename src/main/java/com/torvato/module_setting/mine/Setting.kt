/*
 * Describes one settings row: its icon and title resource ids, plus a click action with a Context
 * receiver that does nothing by default.
 */
package com.torvato.module_setting.mine

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Setting(
    @DrawableRes val iconRes: Int,
    @StringRes val title: Int,
    val onClick: (Context.() -> Unit) = {}
)
