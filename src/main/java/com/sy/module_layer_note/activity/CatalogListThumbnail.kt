/*
 * Draws one page thumbnail at full width, loading the file asynchronously with a one-based page
 * label.
 */
package com.sy.module_layer_note.activity

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import com.sy.module_layer_note.entity.ThumbnailData

@Composable
internal fun ColumnScope.CatalogListThumbnail(item: ThumbnailData, index: Int) {
    // Height is width divided by 0.73188406, so 100px wide gives about 137px.
    val modifier = Modifier
        .fillMaxWidth()
        // 修改图片比例
        .aspectRatio(0.73188406f)
    AsyncImage(model = item.thumbBitmap, contentDescription = "第${index + 1}页", modifier = modifier)
}
