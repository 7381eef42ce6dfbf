/*
 * Translucent whites in ARGB hex: alpha 0x99 is about 60%, 0x1A about 10%.
 */
package com.dev.module_markwon.theme

import androidx.compose.ui.graphics.Color

val Color99FFFFFF = Color(0x99FFFFFF)

val Color1AFFFFFF = Color(0x1AFFFFFF)
