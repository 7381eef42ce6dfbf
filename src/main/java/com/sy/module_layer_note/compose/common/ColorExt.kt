/*
 * Defines shared top-level Compose Color constants, each named after the hex literal it wraps. The
 * literals are ARGB, so a 0xFF prefix means fully opaque.
 */
package com.sy.module_layer_note.compose.common

import androidx.compose.ui.graphics.Color

val Color333333 = Color(0xFF333333)
val Color999999 = Color(0xFF999999)
/**
 * Alpha 0x7f is 127 of 255, so this black is drawn at about half opacity.
 */
val Color7f000000 = Color(0x7f000000)
/**
 * The name keeps the full ARGB literal. Alpha 0x17 is 23 of 255, which is under ten percent
 * opacity, so this color shows only as a faint tint.
 */
val Color172878ff = Color(0x172878ff)
val Color5D56FB = Color(0xFF5D56FB)
val ColorF5F5F8 = Color(0xFFF5F5F8)
val Color949393 = Color(0xFF949393)
val ColorB3B3B3 = Color(0xFFB3B3B3)
val ColorF0F0F0 = Color(0xFFF0F0F0)
val ColorD6D6D6 = Color(0xFFD6D6D6)
val ColorF46464 = Color(0xFFF46464)
val ColorFFE6B5 = Color(0xFFFFE6B5)
val Color666666 = Color(0xFF666666)
val ColorF14646 = Color(0xFFF14646)
val Color5E57FC = Color(0xFF5E57FC)
val ColorF89653 = Color(0xFFF89653)
val ColorEDEDED = Color(0xFFEDEDED)
val ColorAEAEAE = Color(0xFFAEAEAE)
val Color3E60A2 = Color(0xFF3E60A2)
val ColorF9FAFB = Color(0xFFF9FAFB)
val Color2D2D2D = Color(0xFF2D2D2D)
val ColorF4F4F4 = Color(0xFFF4F4F4)
val ColorEFEFEF = Color(0xFFEFEFEF)
val ColorF6F6F6 = Color(0xFFF6F6F6)
val ColorE4E4E4 = Color(0xFFE4E4E4)
val ColorFFEABD = Color(0xFFFFEABD)
val ColorE3E3E3 = Color(0xFFE3E3E3)
val ColorD8D8D8 = Color(0xFFD8D8D8)
val Color343434 = Color(0xFF343434)
val ColorF1F6FF = Color(0xFFF1F6FF)
val ColorEBF2FF = Color(0xFFEBF2FF)
val ColorDDDDDD = Color(0xFFDDDDDD)
val ColorA5B6A3 = Color(0xFFA5B6A3)
val ColorB1C1D9 = Color(0xFFB1C1D9)
val ColorD9CBB0 = Color(0xFFD9CBB0)
val ColorE2CDD0 = Color(0xFFE2CDD0)
val Color4F5263 = Color(0xFF4F5263)
val ColorEBE7E2 = Color(0xFFEBE7E2)
