/*
 * Draws one grid card for a folder or note and reports taps through two callbacks: the whole card
 * runs onItemClick and the trailing more icon runs onMoreClick. The cover box sets the card's
 * height from its width and ratio and paints a grey backdrop. It then layers the cover image and
 * an optional centred lock icon on top, with the name and time in a row beneath it.
 */
package com.sy.module_layer_note.compose.folderfile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color999999
import com.sy.module_layer_note.compose.common.colorF4F4F4

/**
 * One folder or note card: the cover (a resource id or an image address) at the given aspect
 * ratio, a lock mark for a locked item, and the name, time and more button below it.
 */
@Composable
fun FileItem(
    cover: Any,
    name: String,
    time: String,
    lock: Boolean,
    ratio: Float,
    onMoreClick: () -> Unit,
    onItemClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().click(onClick = onItemClick)) {
        // aspectRatio sets height to width divided by ratio, so a ratio of 0.75 at 120dp wide
        // gives 160dp tall; Compose rejects a ratio of zero or below.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio)
                .clip(RoundedCornerShape(6.dp))
                .background(colorF4F4F4)
        ) {
            // An Int of 0, an empty String or any other type draws no image, leaving only the grey
            // backdrop.
            if (cover is Int && cover != 0) {
                Image(painterResource(cover), name, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
            } else if (cover is String && cover.isNotEmpty()) {
                AsyncImage(model = cover, contentDescription = name, modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop)
            }
            // The lock is drawn after the cover inside the Box, so it sits above the image.
            if (lock) {
                Icon(Icons.Filled.Lock, "加密", Modifier.align(Alignment.Center).size(24.dp), tint = color999999)
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(top = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column all the width the 20dp icon does not take, so a
            // long name ellipsizes instead of pushing the icon out of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(name, color = color333333, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(time, color = color999999, fontSize = 10.sp, maxLines = 1)
            }
            Icon(Icons.Filled.MoreVert, "更多", Modifier.size(20.dp).click(onClick = onMoreClick), tint = color999999)
        }
    }
}
