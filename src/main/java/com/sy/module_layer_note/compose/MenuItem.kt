/*
 * A tappable menu entry: a 22dp icon above an 8sp label, with a ripple in the text colour.
 * selected controls only the look, drawing icon and label at full colour or at 40% alpha. enable
 * controls only whether the tap is accepted.
 */
package com.sy.module_layer_note.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.color333333

@Composable
fun MenuItem(
    menuName: String,
    @DrawableRes iconRes: Int,
    enable: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // A remembered interaction source keeps press state across recompositions; with enable false
    // neither the click nor its ripple happens, but the look does not change.
    Column(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    color = color333333
                ),
                enabled = enable,
                onClick = { onClick() }
            )
            .padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // menuName doubles as the content description, so accessibility services read the label.
        Image(
            painterResource(id = iconRes),
            contentDescription = menuName,
            modifier = Modifier.size(22.dp),
            colorFilter = ColorFilter.tint(
                if (selected) color333333
                else color333333.copy(alpha = 0.4f)
            )
        )
        Spacer(Modifier.height(10.dp))
        // The label is dimmed the same way as the icon, keeping the two in step.
        Text(
            menuName,
            color = if (selected) color333333 else color333333.copy(alpha = 0.4f),
            fontWeight = FontWeight.Medium,
            fontSize = 8.sp
        )
    }
}
