/*
 * Draws a tab-style label made of the text and a 4dp rounded bar 8dp below it. When selected, the
 * text turns darker and medium-weight and the bar is filled; when unselected, the text is grey and
 * the bar is transparent.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color999999

class RadioButtonLabel(private val text: String) {
    @Composable
    fun BoxScope.invoke(selected: Boolean) {
        //水平方向Column内容尺寸自适应
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Unselected text uses the default weight because fontWeight is null.
            Text(
                text = text,
                color = if (selected) color333333 else color999999,
                fontSize = 14.sp,
                fontWeight = if (selected) FontWeight.Medium else null
            )
            // Modifier order matters here. The top padding sits outside the 4dp height, and the
            // horizontal padding comes after fillMaxWidth but before background, so the bar is
            // inset 20dp on each side: a 100dp-wide label gets a 60dp bar. The unselected bar is
            // transparent but still takes up space, so switching selection does not shift the
            // layout.
            Box(modifier = Modifier
                .padding(top = 8.dp)
                .height(4.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(
                    color = if (selected) color3E60A2 else Color.Transparent,
                    shape = RoundedCornerShape(2.dp)
                ))
        }
    }
}
