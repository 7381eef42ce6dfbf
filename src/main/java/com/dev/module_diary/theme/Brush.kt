/*
 * Three-stop divider gradient that is faint at both ends and brighter in the middle.
 */
package com.dev.module_diary.theme

val dividerBrush = listOf(Color1AFFFFFF, Color99FFFFFF, Color1AFFFFFF)
