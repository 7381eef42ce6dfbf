/*
 * Holds one composable lambda that ignores its IntSize argument and draws a fixed title, centred
 * across the full width, at 16 sp medium weight in color333333 with 20 dp of space below.
 */
package com.sy.module_layer_note.compose.noose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.compose.common.color333333

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsNooseViewKt {
    @JvmField
    val `lambda-1`: @Composable (IntSize) -> Unit =
        { _ ->
            Text(
                text = "自定义色彩",
                modifier =
                    Modifier
                        .padding(bottom = 20.dp)
                        .fillMaxWidth(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = color333333,
                textAlign = TextAlign.Center,
            )
        }
}
