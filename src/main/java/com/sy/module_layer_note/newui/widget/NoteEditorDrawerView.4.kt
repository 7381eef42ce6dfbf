package com.sy.module_layer_note.newui.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.newui.state.NoteEditorViewState

@Composable
private fun DrawerTitleBar(
    onDrawerClose: () -> Unit
) {
    // Box alignment is TopStart, but both children set their own alignment, so the title stays
    // centered and the close icon sits at the end regardless.
    Box(
            modifier = Modifier
                    .fillMaxWidth()
                    //顶部对齐状态栏底部
                    .statusBarsPadding()
                    .padding(top = 16.dp), contentAlignment = Alignment.TopStart
    ) {
        Text(
                text = "页面概览",
                modifier = Modifier.align(Alignment.Center),
                color = color333333,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
        )
        // Padding is applied after click, so the 15dp end gap is inside the clickable area and
        // enlarges the touch target.
        Image(
                painter = painterResource(id = R.drawable.module_note_icon_guanbi_tc),
                contentDescription = "关闭",
                modifier = Modifier.align(Alignment.CenterEnd)
                        .click(onClick = onDrawerClose)
                        .padding(end = 15.dp)
        )
    }
}

/**
 * Drawer page overview: header, scrolling thumbnail list, bottom bar. State holders are passed in,
 * not created here, so the popup menu, its offsets and tile mode survive this composable leaving
 * composition.
 */
@Composable
private fun Thumbnail(
    info: NoteInfo,
    viewState: NoteEditorViewState,
    noteModifierTime: String,
    thumbnailListState: LazyListState,
    catalogList: MutableList<ThumbnailData>,
    onPageClick: (index: Int) -> Unit,
    popMenuOffsetList: SnapshotStateMap<Int, Offset>,
    showPopMenu: MutableState<Boolean>,
    showTileThumbnails: MutableState<Boolean>,
) {
    Column(
            Modifier
                    .fillMaxSize()
                    .background(Color.White),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        TileThumbnailHeader(info, viewState, noteModifierTime)
        Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f), contentAlignment = Alignment.TopStart) {
            // The list takes the weight(1f) Box's remaining height, so header and bottom bar keep
            // their natural size and the list scrolls between them.
            TiltThumbnailList(
                    thumbnailListState,
                    catalogList,
                    onPageClick,
                    viewState,
                    popMenuOffsetList,
                    showPopMenu,
            )
        }
        // The bottom bar only gets the tile flag; the header and list read the shared view state.
        TileThumbnailBottomBar(showTileThumbnails)
    }
}
