package com.sy.module_layer_note.newui.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sy.module_layer_note.R
import com.sy.module_layer_note.compose.common.FixedAndAdaptive
import com.sy.module_layer_note.compose.common.click
import com.sy.module_layer_note.compose.common.color333333
import com.sy.module_layer_note.compose.common.color3E60A2
import com.sy.module_layer_note.compose.common.colorD6D6D6
import com.sy.module_layer_note.compose.common.colorDDDDDD
import com.sy.module_layer_note.compose.outline.OutlineMenu
import com.sy.module_layer_note.db.dbsheet.NoteInfo
import com.sy.module_layer_note.entity.ThumbnailData
import com.sy.module_layer_note.newui.state.NoteEditorViewState
import kotlinx.coroutines.launch

// Full-screen panel with the note's catalog thumbnails, its select controls and the share/copy/delete menu.
@Composable
private fun TileThumbnailPage(
    showTileThumbnails: MutableState<Boolean>,
    pickCatalog: MutableState<Boolean>,
    selectAll: Boolean,
    catalogList: MutableState<List<ThumbnailData>>,
    note: NoteInfo,
    viewState: NoteEditorViewState,
    catalogEnabledMenuClick: Boolean,
    catalogEnabledDeleteMenuClick: Boolean,
    onMenuClick: (menu: OutlineMenu) -> Unit,
    onPageClick: (index: Int) -> Unit = {}
) {
    val coroutineScope = rememberCoroutineScope()
    // The panel slides in from the right edge by its full width and slides back out the same way,
    // fading as it moves.
    AnimatedVisibility(
        visible = showTileThumbnails.value, enter = fadeIn() + slideInHorizontally { it },
        exit = fadeOut() + slideOutHorizontally { it }) {
        // empty handlers keep taps and drags from reaching what lies beneath the panel
        Column(modifier = Modifier.fillMaxSize().click {
        }.draggable(
            state = rememberDraggableState { }, orientation = Orientation.Horizontal
        ).background(Color.White).statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start//纵轴（水平）方向左对齐
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The left button has three roles: when every item is selected it clears the
                // selection, while picking it selects all, and outside picking it closes the
                // panel. selectAll is checked first, so a full selection always offers "取消全选" even
                // though pickCatalog is also true.
                val btnName = if (selectAll) "取消全选" else if (pickCatalog.value) "全选" else "关闭"
                Text(text = btnName, modifier = Modifier.click {
                    // Outside pick mode the button only hides the panel; the selection is left
                    // untouched here.
                    if (!pickCatalog.value) {
                        showTileThumbnails.value = false
                    } else if (selectAll) {
                        // Selection is replaced with a new list of copies rather than mutated in
                        // place, so assigning catalogList.value triggers recomposition of the
                        // grid.
                        coroutineScope.launch { catalogList.value = catalogList.value.map { it.copy(selected = false) } }
                    } else {
                        coroutineScope.launch { catalogList.value = catalogList.value.map { it.copy(selected = true) } }
                    }
                }.border(
                    1.dp,
                    colorD6D6D6,
                    CircleShape
                ).padding(horizontal = 20.dp, vertical = 6.dp), color = color333333, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                // weight(1f) lets the title take the space between the two buttons; a long name is
                // cut to one line with an ellipsis instead of pushing the buttons off the row.
                Text(text = note.noteName, modifier = Modifier.weight(1f).wrapContentHeight().padding(horizontal = 16.dp),
                    color = color333333,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = if (pickCatalog.value) "完成" else "选择",
                    modifier = Modifier.click {
                        // Entering or leaving pick mode always starts from an empty selection, so
                        // items chosen in an earlier session never carry over into a share, copy
                        // or delete.
                        coroutineScope.launch { catalogList.value = catalogList.value.map { it.copy(selected = false) } }
                        // The flip runs right away, while the deselect above is launched and lands
                        // on a later dispatch, so one frame may show the new mode with the old
                        // selection.
                        pickCatalog.value = !pickCatalog.value
                    }.background(color3E60A2, CircleShape).padding(horizontal = 20.dp, vertical = 6.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            Divider(color = colorDDDDDD.copy(alpha = .6f))
            // weight(1f) gives the grid the space left over after the header and bottom bar, so
            // the menu stays pinned at the bottom while the thumbnails scroll.
            LazyVerticalGrid(
                columns = FixedAndAdaptive(2, 160.dp),
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 22.dp, vertical = 30.dp),
                verticalArrangement = Arrangement.spacedBy(22.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                content = {
                    catalogGrid(
                        catalogList,
                        onMenuClick,
                        viewState,
                        pickCatalog,
                        onPageClick
                    )
                }
            )
            Column {
                Divider(color = colorDDDDDD.copy(alpha = .6f))
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 18.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Share and copy share one enabled flag and one color; delete has its own
                    // flag, so it can be enabled or disabled independently of the other two.
                    val shareCopyEnableColor =
                        if (catalogEnabledMenuClick) color333333 else color333333.copy(alpha = 0.5f)
                    val deleteColor =
                        if (catalogEnabledDeleteMenuClick) color333333 else color333333.copy(alpha = 0.5f)
                    // The enabled flag blocks the tap, and the half-alpha tint only shows that
                    // state; change both together to keep the look and the behaviour in step.
                    Column(
                        modifier = Modifier.click(
                            enabled = catalogEnabledMenuClick,
                            onClick = { onMenuClick(OutlineMenu.SHARE) }
                        ).padding(horizontal = 10.dp)
                    ) {
                        Image(painter = painterResource(id = R.drawable.module_note_icon_fx_ppslt_sel), "分享", colorFilter = ColorFilter.tint(shareCopyEnableColor))
                        Text("分享", modifier = Modifier.padding(top = 6.dp), color = shareCopyEnableColor, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    }
                    Column(
                        modifier = Modifier.click(
                            enabled = catalogEnabledMenuClick,
                            onClick = { onMenuClick(OutlineMenu.COPY) }
                        ).padding(horizontal = 10.dp)
                    ) {
                        Image(painter = painterResource(id = R.drawable.module_note_icon_fz_ppslt_sel), "复制", colorFilter = ColorFilter.tint(shareCopyEnableColor))
                        Text("复制", modifier = Modifier.padding(top = 6.dp), color = shareCopyEnableColor, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    }
                    // Delete checks catalogEnabledDeleteMenuClick rather than
                    // catalogEnabledMenuClick, so its color must come from deleteColor and not
                    // shareCopyEnableColor.
                    Column(
                        modifier = Modifier.click(
                            enabled = catalogEnabledDeleteMenuClick,
                            onClick = { onMenuClick(OutlineMenu.DELETE) }
                        ).padding(horizontal = 10.dp)
                    ) {
                        Image(painter = painterResource(id = R.drawable.module_note_icon_sc_ppslt_sel), "删除", colorFilter = ColorFilter.tint(deleteColor))
                        Text("删除", modifier = Modifier.padding(top = 6.dp), color = deleteColor, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    }
                }
            }
        }
    }
}
