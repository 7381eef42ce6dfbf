package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import com.sy.module_layer_note.entity.ThumbnailData

/**
 * Shows one page thumbnail, and its content description names the page one-based.
 */
class TiltThumbnailItem(
    private val item: ThumbnailData,
    private val index: Int
) {
    @Composable
    operator fun invoke(column: ColumnScope) {
        // Width over height is about 0.732, so a 200-pixel width gives about 273 pixels of height.
        val modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.73188406f)
        AsyncImage(item.thumbBitmap, "第${index + 1}页", modifier = modifier)
    }
}
