/*
 * Shows a confirmation dialog for emptying the recycle bin, with visibility driven by a
 * MutableState flag that the caller owns. While the flag is true it renders CommonTipsDialog with
 * a title, a warning that deleted documents cannot be restored, and a row of two equal-width
 * buttons. Cancel and the dialog's own close action only reset the flag, while the confirm button
 * first runs the supplied callback and then resets it.
 */
package com.sy.module_layer_note.newui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.compose.common.CommonTipsDialog
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.colorF4F4F4
import com.sy.module_layer_note.compose.common.getColor666666

/**
 * The composable both reads show to decide visibility and writes false to dismiss, so the caller
 * sees the closed state too; onCleanOut defaults to a no-op, so confirming without it just
 * dismisses.
 */
@Composable
fun CleanOutAllDialog(
    show: MutableState<Boolean>,
    onCleanOut: () -> Unit = {},
) {
    // When the flag is false nothing is emitted, so the dialog leaves composition entirely rather
    // than being hidden.
    if (show.value) {
        // The padding comes before background, so the white rounded card is inset 24dp from each
        // side instead of filling the width.
        CommonTipsDialog(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 24.dp)
                .background(Color.White, RoundedCornerShape(12.dp)),
            clickClose = { show.value = false },
            title = "清空回收站",
            tipsContent = {
                Text(
                    text = "清空回收站,回收站内所有文档将无法恢复，您确定要清空回收站吗?",
                    modifier = Modifier
                        .padding(start = 32.dp, top = 15.dp, end = 32.dp),
                    color = getColor666666(),
                    fontSize = 13.sp
                )
            },
            content = {
                Row(
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = 20.dp)
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both buttons take weight(1f) and split the row's width equally; clip
                    // precedes background so the fill is circular, and the trailing vertical
                    // padding sits inside the coloured area.
                    Text(
                        text = "取消",
                        modifier = Modifier
                            .wrapContentHeight()
                            .weight(1f)
                            .clip(CircleShape)
                            .click(true) { show.value = false }
                            .background(colorF4F4F4)
                            .padding(vertical = 15.dp),
                        color = color333333,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                    // Its start padding comes before clip and background, so the 12dp acts as a
                    // gap between the buttons outside the blue fill.
                    Text(
                        text = "清空",
                        modifier = Modifier
                            .wrapContentHeight()
                            .weight(1f)
                            .padding(start = 12.dp)
                            .clip(CircleShape)
                            .click(true) {
                                // The callback runs before the flag is cleared, so if it throws,
                                // the dialog stays open.
                                onCleanOut()
                                show.value = false
                            }
                            .background(color3E60A2)
                            .padding(vertical = 15.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        )
    }
}
