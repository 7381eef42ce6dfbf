/*
 * Supplies the outline dialog's close icon drawable, sized and padded.
 */
package com.sy.module_layer_note.compose.outline

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sy.module_layer_note.R

/**
 * Padding comes before size, so the icon takes 32dp (10+12+10) while the glyph stays 12dp, and the
 * content description is what screen readers announce.
 */
internal val outlineDialogCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.module_note_ic_tc_b),
        contentDescription = "关闭",
        modifier = Modifier
            .padding(10.dp)
            .size(12.dp)
    )
}
