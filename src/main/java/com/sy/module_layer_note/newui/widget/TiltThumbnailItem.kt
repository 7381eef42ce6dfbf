/*
 * Draws one row of a lazy list of page thumbnails: a tappable row that passes its index to
 * onPageClick, a shadowed card with the page image, and the 1-based page number below it. When the
 * row matches viewState.currentPage, it gets a highlight background and a "more" icon. The icon
 * writes its root position into popMenuOffsetList under the row index, and tapping it sets
 * showPopMenu to true, so the popup code can read both. The LazyItemScope parameter is not used.
 */
package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import com.sy.module_layer_note.entity.ThumbnailData
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.colorEBF2FF
import com.sy.module_layer_note.newui.state.NoteEditorViewState

public class TiltThumbnailItem(
  private val items: List<ThumbnailData>,
  private val onPageClick: (Int) -> Unit,
  private val viewState: NoteEditorViewState,
  private val popMenuOffsetList: SnapshotStateMap<Int, Offset>,
  private val showPopMenu: MutableState<Boolean>,
) {
  @Composable
  public operator fun invoke(item: LazyItemScope, index: Int) {
    // Throws IndexOutOfBoundsException when index is outside items, so callers must size the list
    // from the same items.
    val data = items[index]
    // Keyed on onPageClick and index, so the same click lambda is kept across recompositions until
    // either of them changes.
    val onPageClickStable: () -> Unit = remember(onPageClick, index) { { onPageClick(index) } }

    // Highlight the current page's row
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .click(onClick = onPageClickStable)
        .background(if (viewState.currentPage == index) colorEBF2FF else Color.Transparent),
      contentAlignment = Alignment.TopStart
    ) {
      // The 76dp side padding narrows the card to the row width minus 152dp; for example, a 400dp
      // row gives a 248dp card.
      Column(
        modifier = Modifier
          .align(Alignment.Center)
          .padding(start = 76.dp, top = 25.dp, end = 76.dp, bottom = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Card(
          modifier = Modifier
            .fillMaxWidth(),
          shape = RectangleShape,
          colors = CardDefaults.cardColors(containerColor = Color.Transparent),
          elevation = CardDefaults.cardElevation(
            defaultElevation = 3.dp
          )
        ) {
          thumbnailCardContent(data, index)
        }
        // Labels are 1-based: index 0 shows "1".
        Text(
          text = (index + 1).toString(),
          color = color333333,
          fontSize = 12.sp,
          fontWeight = FontWeight.Medium,
          modifier = Modifier.padding(top = 4.dp)
        )
      }
      // Only the current page's row records an offset, so the map gains entries only for rows that
      // have been current. Entries are never removed here, so older indices keep their last
      // position.
      if (viewState.currentPage == index) {
        // Record where the "more" icon sits so the popup menu can be anchored to it
        val updatePopMenuData: (LayoutCoordinates) -> Unit = remember(popMenuOffsetList, index) {
          { coordinates: LayoutCoordinates -> popMenuOffsetList[index] = coordinates.positionInRoot() }
        }
        // This only ever sets the flag to true; nothing here closes the menu.
        val lambda: () -> Unit = remember(showPopMenu) { { showPopMenu.value = true } }
        // onGloballyPositioned runs again whenever the icon's layout position changes, such as on
        // scroll, so the stored offset follows the visible icon.
        Image(
          painter = painterResource(R.drawable.module_note_icon_gengduo_ymgl),
          contentDescription = "缩略图更多",
          modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(start = 10.dp, bottom = 10.dp)
            .size(22.dp)
            .onGloballyPositioned(updatePopMenuData)
            .click(onClick = lambda)
        )
      }
    }
  }
}

/**
 * Width fills the card and height follows from the ratio: a 248dp width gives a height of about
 * 338.9dp (248 / 0.73188406).
 */
@Composable
private fun ColumnScope.thumbnailCardContent(item: ThumbnailData, index: Int) {
    run {
        val modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(0.73188406f)
        // The content description is built from the 1-based page number.
        AsyncImage(item.thumbBitmap, "第${index + 1}页", modifier = modifier)
    }
}
