/*
 * Supplies small building blocks for the diary screen: a full-width background image, an
 * empty-state placeholder and a daily-sentence block. Only DailySentence keeps state, a remembered
 * gradient brush. Callers size and place NullData and DailySentence through the modifier they
 * pass.
 */
package com.dev.module_diary.fragment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dev.module_diary.R
import com.dev.module_diary.theme.dividerBrush

@Composable
fun ImageBg() {
    // FillWidth stretches the image to the full width, and its height follows the aspect ratio.
    // The null content description marks it as decorative.
    Image(
        painterResource(R.mipmap.a_shouye_ban_6),
        null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )
}

@Composable
fun NullData(modifier: Modifier = Modifier) {
    // Centers the image and the text, with 25dp between them. The caller's modifier sets the
    // column's own size and position.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(25.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(R.mipmap.a_shouye_ban_11), null)
        Text("暂无数据~", color = Color.LightGray, fontSize = 12.sp)
    }
}

@Composable
fun DailySentence(content: String, modifier: Modifier = Modifier) {
    // remember keeps one Brush across recompositions instead of rebuilding the gradient from
    // dividerBrush on every pass.
    val brush = remember { Brush.horizontalGradient(dividerBrush) }
    Column(
        modifier = modifier.wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding comes after height, so the 1dp gradient line is inset 35dp on each side. The
        // background paints only that inner area.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(horizontal = 35.dp)
                .background(brush)
        )
        Text("每日一句", color = Color.White, fontSize = 14.sp)
        // Text wraps onto more lines when the content is wider than the column.
        Text(content, color = Color.White, fontSize = 12.sp)
    }
}
