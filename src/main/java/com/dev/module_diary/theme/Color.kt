/*
 * Shared Compose color constants, each named after its own ARGB hex value.
 */
package com.dev.module_diary.theme

import androidx.compose.ui.graphics.Color

val colorFF232429 = Color(0xFF232429)
val ColorFFF9D58B = Color(0xFFF9D58B)

val ColorFF000000 = Color(0xFF000000)
val ColorFFFFCBCB = Color(0xFFFFCBCB)
val ColorFFB4AEFE = Color(0xFFB4AEFE)
val colorFFCCEF87 = Color(0xFFCCEF87)

val Color99FCFBFF = Color(0x99FCFBFF)
val ColorFF4E4D4C = Color(0xFF4E4D4C)

/**
 * The leading byte is alpha, so these two are translucent whites used by dividerBrush.
 */
val Color1AFFFFFF = Color(0x1AFFFFFF)
val Color99FFFFFF = Color(0x99FFFFFF)
