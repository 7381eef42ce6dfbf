/*
 * One drawer entry with an optional icon or colour, a title, a count and a click action.
 */
package com.dev.module_diary.model

import android.content.Context

import androidx.compose.ui.graphics.Color

data class DrawerItem(
    val iconRes: Int? = null,
    val color: Color? = null,
    val title: String,
    val count: Int = 0,
    val onClick: (Context) -> Unit = {}
)
